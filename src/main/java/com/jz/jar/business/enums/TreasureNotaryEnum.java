/*
 * Lists notary offices, each constant holding its Chinese display name, read through
 * getNotaryName.
 */
package com.jz.jar.business.enums;

/**
 * 公证处枚举
 */
public enum TreasureNotaryEnum {
    LUJIANG("鹭江公证处"),
    YUNSHANG("云尚公证处");

    TreasureNotaryEnum(String notaryName){
        this.notaryName = notaryName;
    }

    private String notaryName;

    public String getNotaryName() {
        return notaryName;
    }
}
