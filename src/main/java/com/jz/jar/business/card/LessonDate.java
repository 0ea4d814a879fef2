/*
 * Holds lessons grouped under one date string; the setters and addLesson return this, so calls can
 * chain after of(date).
 */
package com.jz.jar.business.card;

import com.google.common.collect.Lists;
import com.jz.jar.business.wrapper.LessonWrapper;

import java.util.List;

public class LessonDate {

    public static LessonDate of(String date) {
        return new LessonDate().setDate(date);
    }

    private String date;

    private List<LessonWrapper> lessons;

    public String getDate() {
        return date;
    }

    public LessonDate setDate(String date) {
        this.date = date;
        return this;
    }

    public List<LessonWrapper> getLessons() {
        return lessons;
    }

    public LessonDate setLessons(List<LessonWrapper> lessons) {
        this.lessons = lessons;
        return this;
    }

    public LessonDate addLesson(LessonWrapper lesson) {
        // The list is created on the first add, so getLessons returns null until a lesson is added
        // or setLessons is called.
        if (null == lessons) {
            lessons = Lists.newArrayList();
        }
        lessons.add(lesson);
        return this;
    }

}
