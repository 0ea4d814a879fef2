/*
 * Handles a reservation request. It first checks the school against the requested brand, then
 * resolves the parent by uid or by phone (creating one via ParentInfoBusinessProxy). It fills a
 * missing relation and stores a reservation only when no valid one exists for that parent and
 * school. It then creates a market case or joins the existing one, and finally runs the audition
 * coin task for parents without a contract under the school's brand. Each failure returns
 * ReservationResponse.failed before any writes.
 */
package com.jz.jar.business.proxy;

import com.google.common.collect.Lists;
import com.jz.common.utils.collection.ArrayMapTools;
import com.jz.common.utils.i18n.cn.PinyinTool;
import com.jz.common.utils.jz.IdTools;
import com.jz.common.utils.text.StringTools;
import com.jz.jar.business.request.ReservationRequest;
import com.jz.jar.business.response.ReservationResponse;
import com.jz.jar.franchise.service.ContractService;
import com.jz.jar.franchise.service.MarketCasePoolService;
import com.jz.jar.franchise.service.ParentInfoService;
import com.jz.jar.franchise.service.SchoolService;
import com.jz.jar.franchise.service.StudentInfoService;
import com.jz.jar.franchise.wrapper.CaseChildWrapper;
import com.jz.jar.media.enums.BrandEnum;
import com.jz.jar.media.service.ReservationService;
import com.jz.jar.media.service.UserCoinTaskService;
import com.jz.jooq.franchise.tables.pojos.MarketCasePool;
import com.jz.jooq.franchise.tables.pojos.ParentInfo;
import com.jz.jooq.franchise.tables.pojos.School;
import com.jz.jooq.franchise.tables.pojos.StudentInfo;
import com.jz.jooq.media.tables.records.ReservationRecord;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class ReservationBusinessProxy {

    @Autowired
    private SchoolService schoolService;

    @Autowired
    private ParentInfoService parentInfoService;

    @Autowired
    private ReservationService reservationService;

    @Autowired
    private MarketCasePoolService marketCasePoolService;

    @Autowired
    private StudentInfoService studentInfoService;

    @Autowired
    private ParentInfoBusinessProxy parentInfoBusinessProxy;

    @Autowired
    private UserCoinTaskService userCoinTaskService;

    @Autowired
    private ContractService contractService;

    public ReservationResponse apply(ReservationRequest request, String channelId) {
        School school = schoolService.getSchool(request.getSchoolId());
        // The school must exist, have a code of at least 100, and have a brand id equal to the
        // name of the requested brand enum.
        if (null == school || school.getCode() < 100 || !school.getBrandId().equals(request.getBrand().name())) {
            return ReservationResponse.failed("无效的中心");
        }
        ParentInfo parentInfo = null;

        // A uid takes precedence and is only looked up, never created. Only a phone leads to
        // creation, and with neither the request fails below.
        if (StringTools.isNotEmptyAndBlank(request.getUid())) {
            parentInfo = parentInfoService.getParentInfoForId(request.getUid());
        } else if (StringTools.isNotEmptyAndBlank(request.getPhone())) {
            Pair<ParentInfo, Boolean> pair = parentInfoBusinessProxy.getOrCreateParentInfo(request.getPhone(), request.getRelation(), false);
            parentInfo = pair.getLeft();
        }

        if (null == parentInfo) {
            return ReservationResponse.failed("无效的用户");
        }
        // The relation is filled only when the stored one is empty, so an existing relation is
        // never overwritten.
        if (StringUtils.isEmpty(parentInfo.getRelation()) && StringUtils.isNotEmpty(request.getRelation())) {
            parentInfoService.updateRelation(parentInfo.getPuid(), request.getRelation());
            parentInfo.setRelation(request.getRelation());
        }
        if (!reservationService.existValidReservation(parentInfo.getPuid(), school.getId())) {
            saveReservation(request.getBrand(), parentInfo, school);
        }
        // Cases are keyed by school and phone. An existing case is joined with this channel
        // instead of creating a duplicate.
        MarketCasePool mcp = marketCasePoolService.getMarketCaseByPhone(school.getId(), parentInfo.getPhone());
        if (mcp == null) {
            createMarketCase(request, school, parentInfo, channelId);
        } else {
            marketCasePoolService.joinAuditionForOldCase(mcp, channelId);
        }
        if (!contractService.isHaveContract(school.getBrandId(), parentInfo.getPuid())) {
            userCoinTaskService.dealTask(parentInfo.getPuid(), school.getBrandId(), "audition");
        }

        return ReservationResponse.ok();
    }

    private String createMarketCase(ReservationRequest request, School school, ParentInfo parentInfo, String channelId) {
        List<CaseChildWrapper> childs = Lists.newArrayList();
        List<StudentInfo> sis = null;
        // Stored students are loaded only without a suid. They serve both duplicate checking and
        // the branch that copies every child.
        if (null == request.getSuid()) {
            sis = studentInfoService.getStudents(parentInfo.getPuid());
        }
        // When the request names an existing student, the case gets one child: the stored student
        // for a suid, or the request's name, sex and birthday. Otherwise it gets all stored
        // children of the parent.
        if (request.getIsExistStudent()) {
            if (null != request.getSuid()) {
                childs.add(CaseChildWrapper.of(studentInfoService.getStudent(request.getSuid())));
            } else {
                childs.add(CaseChildWrapper.of(request.getName(), request.getSex(), request.getBirthday()));
                // The child from the request is persisted only when no stored student already
                // matches it.
                if (!searchStudent(sis, request)) {
                    Pair<String, String> py = PinyinTool.getPinyinAndHeadChar(request.getName());
                    studentInfoService.refreshStudent(parentInfo.getPuid(), IdTools.encode(parentInfo.getPuid()),
                            request.getName(), null, request.getSex(), request.getBirthday(), null, py.getLeft(), py.getRight());
                }
            }
        } else {
            if (ArrayMapTools.isNotEmpty(sis)) {
                for (StudentInfo si : sis) {
                    childs.add(CaseChildWrapper.of(si));
                }
            }
        }

        String caseId = IdTools.encode(parentInfo.getPuid());
        StringBuffer py = new StringBuffer();
        if (ArrayMapTools.isNotEmpty(childs)) {
            // For each named child, the full pinyin and head characters are appended, each
            // followed by a comma. Two children give "p1,h1,p2,h2,", and nameless children are
            // skipped.
            childs.forEach(c -> {
                if (StringTools.isEmptyAndBlank(c.getName())) {
                    return;
                }
                Pair<String, String> tp = PinyinTool.getPinyinAndHeadChar(c.getName());
                py.append(tp.getLeft()).append(",").append(tp.getRight()).append(",");
            });
        }
        marketCasePoolService.createCase(caseId, "system", school.getId(), channelId, parentInfo.getPhone(), "", "",
                childs, py.toString(), parentInfo.getName(), parentInfo.getRelation(), parentInfo.getAddress(), parentInfo.getDistrict(), "A", 0L);
        return caseId;
    }

    private void saveReservation(BrandEnum brand, ParentInfo parentInfo, School school) {
        ReservationRecord record = new ReservationRecord();
        record.setBrand(brand.name());
        record.setUid(parentInfo.getPuid());
        record.setPhone(parentInfo.getPhone());
        record.setName(parentInfo.getName());
        record.setSchoolId(school.getId());
        // New reservations start with status 1 and the current time in milliseconds.
        record.setStatus(1);
        record.setCreateTime(System.currentTimeMillis());
        reservationService.saveRecord(record);
    }


    /**
     * Returns false when there are no students, the request is not for an existing student, or the
     * name or sex is empty. Otherwise it matches when StringTools.contains succeeds for the
     * request name against getName or getEngName and the sex is equal.
     */
    private boolean searchStudent(List<StudentInfo> studentInfos, ReservationRequest request) {
        if (ArrayMapTools.isEmpty(studentInfos) || !request.getIsExistStudent()) {
            return false;
        }
        if (StringTools.isEmpty(request.getName()) || StringTools.isEmpty(request.getSex())) {
            return false;
        }

        for (StudentInfo si : studentInfos) {
            // Students with neither name cannot match and are skipped.
            if (StringTools.allEmpty(si.getName(), si.getEngName())) {
                continue;
            }
            if (StringTools.contains(request.getName(), si.getName(), si.getEngName())) {
                if (request.getSex().equals(si.getSex())) {
                    return true;
                }
            }
        }

        return false;
    }
}
