/*
 * Describes one task: its id, coin reward, name and subtitle, plus a completion flag set
 * separately. Setters return this so they can be chained after of.
 */
package com.jz.jar.business.wrapper;

/**
 * Declares no constructor, so Java adds a public no-argument one, and instances can also be made
 * without of.
 */
public class TaskWrapper {
    private String id;
    private Boolean isFinish;
    private Integer coin;
    private String name;
    private String subName;

    /**
     * Sets four fields but not isFinish, which stays null until setIsFinish is called.
     */
    public static TaskWrapper of(String id, Integer coin, String name, String subName) {
        return new TaskWrapper().setId(id).setCoin(coin).setName(name).setSubName(subName);
    }

    public String getId() {
        return id;
    }

    public TaskWrapper setId(String id) {
        this.id = id;
        return this;
    }

    public Boolean getIsFinish() {
        return isFinish;
    }

    /**
     * Takes a boxed Boolean, so null is accepted and is returned as is by getIsFinish.
     */
    public TaskWrapper setIsFinish(Boolean finish) {
        isFinish = finish;
        return this;
    }

    public Integer getCoin() {
        return coin;
    }

    public TaskWrapper setCoin(Integer coin) {
        this.coin = coin;
        return this;
    }

    public String getName() {
        return name;
    }

    public TaskWrapper setName(String name) {
        this.name = name;
        return this;
    }

    public String getSubName() {
        return subName;
    }

    public TaskWrapper setSubName(String subName) {
        this.subName = subName;
        return this;
    }
}
