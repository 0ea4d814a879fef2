/*
 * Finds a parent by phone, inserting a new record when none exists, and returns it with a flag
 * that is true only when it was just created. Either way, a parent with a blank name gets a
 * generated display name, which is written back to storage.
 */
package com.jz.jar.business.proxy;

import com.jz.common.utils.jz.IdTools;
import com.jz.common.utils.text.StringTools;
import com.jz.jar.franchise.service.ParentInfoService;
import com.jz.jooq.franchise.tables.pojos.ParentInfo;

import org.apache.commons.lang3.tuple.Pair;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class ParentInfoBusinessProxy {

    @Autowired
    private ParentInfoService parentInfoService;


    public Pair<ParentInfo, Boolean> getOrCreateParentInfo(String phone, String relation, boolean appLogin) {
        ParentInfo parentInfo = parentInfoService.getParentInfoForPhone(phone);
        if (null != parentInfo) {
            setDefaultUserName(parentInfo);
            return Pair.of(parentInfo, false);
        }
        int appLoginVal = appLogin ? 1 : 0;
        // The id encodes the phone plus nanoTime. The row is then read back by phone, and a
        // missing result is reported as a NullPointerException.
        parentInfoService.saveParentInfo(IdTools.encode(phone + System.nanoTime()), phone, relation, appLoginVal);
        parentInfo = parentInfoService.getParentInfoForPhone(phone);
        if (null == parentInfo) {
            throw new NullPointerException("register parent info failed");
        }
        setDefaultUserName(parentInfo);
        return Pair.of(parentInfo, true);
    }

    private final static int _1Million = 1000000;
    private final static int _100Thousand = 100000;

    private void setDefaultUserName(ParentInfo parentInfo) {
        if (null == parentInfo) {
            return;
        }
        if (StringTools.isEmptyAndBlank(parentInfo.getName())) {
            // The code is the absolute hash modulo 1,000,000, and values below 100,000 are raised
            // by 100,000. Example: a hash of 1234 gives 101234.
            int code = Math.abs(parentInfo.getPuid().hashCode()) % _1Million;
            if (code < _100Thousand) {
                code += _100Thousand;
            }
            // Sets the name on the returned object and in storage so callers see the same value.
            parentInfo.setName("用户" + code);
            parentInfoService.updateUserInfo(parentInfo.getPuid(), "用户" + code, null);
        }
    }

}
