/*
 * Holds one series of a pack: its id and name come from an AiPackSerie record, and its list of
 * lessons is attached afterwards. Every setter returns this, so calls can be chained after of.
 */
package com.jz.jar.business.wrapper;

import com.jz.jooq.media.tables.pojos.AiPackSerie;

import java.util.List;

public class AiSerieWrapper {
    private String serieId;
    private String name;
    private List<AiLessonWrapper> lessons;

    private AiSerieWrapper() {

    }

    /**
     * Copies only the series id and name; lessons stays null until setLessons is called, so
     * readers of getLessons must handle null.
     */
    public static AiSerieWrapper of(AiPackSerie serie) {
        return new AiSerieWrapper().setSerieId(serie.getSerieId()).setName(serie.getName());
    }

    public String getSerieId() {
        return serieId;
    }

    public AiSerieWrapper setSerieId(String serieId) {
        this.serieId = serieId;
        return this;
    }

    public String getName() {
        return name;
    }

    public AiSerieWrapper setName(String name) {
        this.name = name;
        return this;
    }

    public List<AiLessonWrapper> getLessons() {
        return lessons;
    }

    /**
     * Stores the given list reference as is and allows null.
     */
    public AiSerieWrapper setLessons(List<AiLessonWrapper> lessons) {
        this.lessons = lessons;
        return this;
    }
}
