/*
 * Lazily created Spring service that finds the level for an age under a brand by passing the enum
 * constant's name() to LevelService as the brand string.
 */
package com.jz.jar.business.proxy.common;

import com.jz.jar.media.enums.BrandEnum;
import com.jz.jar.media.service.LevelService;
import com.jz.jooq.media.tables.pojos.Level;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class LevelProxy {

    @Autowired
    private LevelService levelService;

    public Level getLevelForAge(float age, BrandEnum brand) {
        return levelService.getLevelForAge(age, brand.name());
    }
}
