/*
 * Lazily created Spring service that passes a count of sign-in days to PlayTitleService and
 * returns the title it gives back.
 */
package com.jz.jar.business.proxy.common;

import com.jz.jar.media.service.PlayTitleService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class PlayTitleProxy {

    @Autowired
    private PlayTitleService playTitleService;

    public String getTitle(int signDays) {
        return playTitleService.getTitle(signDays);
    }
}
