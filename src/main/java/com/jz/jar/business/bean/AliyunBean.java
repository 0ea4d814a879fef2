/*
 * Builds full image URLs by putting a configured base in front of a path, with an optional OSS
 * resize query. Spring calls the instance setter to fill the static field, so the static getters
 * give a usable prefix only after this bean has been created.
 */
package com.jz.jar.business.bean;

import com.jz.common.utils.text.StringTools;
import com.jz.jar.business.enums.PictureCompress;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class AliyunBean {

    private static String imagesUrl;

    @Value("${aliyun.images-url}")
    public void setImagesUrl(String imagesUrl) {
        AliyunBean.imagesUrl = imagesUrl;
    }

    public static String getImagesUrl(String path) {
        return StringTools.isEmpty(path) ? path : imagesUrl + path;
    }

    // OSS resize by percent, e.g. _30 gives 30%
    public static String getImagesUrl(String path, PictureCompress compress) {
        // A null or empty path is returned unchanged. For path "a.jpg" with _60, the result is the
        // base followed by "a.jpg?x-oss-process=image/resize,p_60".
        return StringTools.isEmpty(path) ? path : getImagesUrl(path) + "?x-oss-process=image/resize,p_" + compress.name().substring(1);
    }
}
