/*
 * Mutable lookup parameters for users: a single puid or a list of puids, a brand, a uid and a
 * withChildren flag. Setters return this for chaining, and of() is a shortcut that starts from one
 * puid.
 */
package com.jz.jar.business.request;

import com.jz.jar.media.enums.BrandEnum;

import java.util.List;

public class UserRequest {
    private String puid;
    private List<String> puids;
    private BrandEnum brand;
    private String uid;
    /**
     * This is a primitive, so it is false unless it is set.
     */
    private boolean withChildren;

    /**
     * Only puid is set. puids, brand and uid stay null and withChildren stays false.
     */
    public static UserRequest of(String puid) {
        return new UserRequest().setPuid(puid);
    }

    public String getPuid() {
        return puid;
    }

    public UserRequest setPuid(String puid) {
        this.puid = puid;
        return this;
    }

    public List<String> getPuids() {
        return puids;
    }

    public UserRequest setPuids(List<String> puids) {
        this.puids = puids;
        return this;
    }

    public BrandEnum getBrand() {
        return brand;
    }

    public UserRequest setBrand(BrandEnum brand) {
        this.brand = brand;
        return this;
    }

    public String getUid() {
        return uid;
    }

    public UserRequest setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public boolean isWithChildren() {
        return withChildren;
    }

    public UserRequest setWithChildren(boolean withChildren) {
        this.withChildren = withChildren;
        return this;
    }
}
