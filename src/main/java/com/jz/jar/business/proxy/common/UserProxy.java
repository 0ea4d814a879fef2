/*
 * Builds parent and child profile views by joining parent, student, contract and school records
 * from franchise services with fan, coin, sign-in and like data from media services. Parent views
 * come from getUserInfo for a full personal page, or from the getSimpleParentInfo overloads for
 * batches keyed by puid. Every child view goes through the private getWrapper, whose flags decide
 * how much extra data a StudentWrapper receives. Avatars, age text and learn-time text come from
 * small helpers that do no lookups of their own. The bean holds no state beyond its injected
 * services, and getWrapper can call back into getSimpleParentInfo to attach a child's parent.
 */
package com.jz.jar.business.proxy.common;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.jz.common.utils.collection.ArrayMapTools;
import com.jz.common.utils.collection.OrderTool;
import com.jz.common.utils.text.StringTools;
import com.jz.jar.business.bean.AliyunBean;
import com.jz.jar.business.bean.MediaGlobal;
import com.jz.jar.business.enums.PictureCompress;
import com.jz.jar.business.request.UserRequest;
import com.jz.jar.business.wrapper.StudentWrapper;
import com.jz.jar.business.wrapper.UserWrapper;
import com.jz.jar.franchise.service.AuditionUserService;
import com.jz.jar.franchise.service.ContractService;
import com.jz.jar.franchise.service.ParentInfoService;
import com.jz.jar.franchise.service.SchoolService;
import com.jz.jar.franchise.service.StudentInfoService;
import com.jz.jar.franchise.service.StudentRelParentService;
import com.jz.jar.franchise.service.StudentSchoolContractService;
import com.jz.jar.franchise.service.StudentSchoolService;
import com.jz.jar.media.enums.BrandEnum;
import com.jz.jar.media.service.FansRelationService;
import com.jz.jar.media.service.UserCoinService;
import com.jz.jar.media.service.UserSignService;
import com.jz.jar.media.service.WorksLikeService;
import com.jz.jooq.franchise.tables.pojos.ParentInfo;
import com.jz.jooq.franchise.tables.pojos.School;
import com.jz.jooq.franchise.tables.pojos.StudentInfo;
import com.jz.jooq.media.tables.pojos.Level;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Spring creates this bean on first use rather than at context startup, and all callers share one
 * instance and its injected services.
 */
@Lazy
@Service
public class UserProxy {
    @Autowired
    private StudentInfoService studentInfoService;
    @Autowired
    private StudentRelParentService studentRelParentService;
    @Autowired
    private StudentSchoolService studentSchoolService;
    @Autowired
    private StudentSchoolContractService studentSchoolContractService;
    @Autowired
    private UserSignService userSignService;
    @Autowired
    private ContractService contractService;
    @Autowired
    private LevelProxy levelProxy;
    @Autowired
    private ParentInfoService parentInfoService;
    @Autowired
    private FansRelationService fansRelationService;
    @Autowired
    private PlayTitleProxy playTitleProxy;
    @Autowired
    private UserCoinService userCoinService;
    @Autowired
    private AuditionUserService auditionUserService;
    @Autowired
    private SchoolService schoolService;
    @Autowired
    private WorksLikeService worksLikeService;
    /**
     * 用户个人中心信息
     * @param uid
     * @param brand
     * @param isMaster 是否包含隐私信息
     * @param isMy
     * @return
     */
    public UserWrapper getUserInfo(String uid,BrandEnum brand,boolean isMaster,boolean isMy){
        // No parent record ends the call with null, before any fan, child or coin lookup runs.
        ParentInfo parentInfo = parentInfoService.getParentInfoForId(uid);
        if(null==parentInfo){
            return null;
        }
        UserWrapper user=UserWrapper.of(parentInfo);
        // The phone is only filled for the private view and passes through MediaGlobal.getPhone
        // first, so public views carry no phone at all.
        if(isMaster){
            user.setPhone(MediaGlobal.getPhone(parentInfo.getPhone()));
        }
        user.setAvatar(getUserAvatar(parentInfo,isMy));
        //获取粉丝和关注数量
        Pair<Integer,Integer> relationCnt=fansRelationService.getRelationCnt(brand,uid);
        // The pair's left value is the fan count and its right value the follow count.
        user.setFansCnt(relationCnt.getLeft()).setFollowCnt(relationCnt.getRight());
        //获取孩子列表
        user.setStudents(getStudentsInfo(parentInfo.getPuid(),brand));
        // The same coin balance is written to both tomatoCoin and coin, so the two fields always
        // match here.
        int coin=userCoinService.getUserCurrentCoin(uid,brand.name());
        //获取家长番茄币数量
        user.setTomatoCoin(coin).setCoin(coin);
        user.setLikeWorkCnt(worksLikeService.countMyLike(uid));
        return user;
    }

    /**
     * Callers pick T. A request with only puid gets a single UserWrapper (the first match), and a
     * request with puids gets a List. The request itself is changed: a missing brand is filled in,
     * and a lone puid is wrapped into puids. Example: puid "p1" with no puids becomes puids
     * ["p1"], and the first wrapper or whatever getFirst yields is returned.
     */
    public <T> T getSimpleParentInfo(BrandEnum brand, UserRequest request){
        // Neither a puid nor a puids list means there is nothing to look up, so the result is
        // null.
        if(null==request||(StringTools.isEmpty(request.getPuid()) && ArrayMapTools.isEmpty(request.getPuids()))){
            return null;
        }
        if(null==request.getBrand()){
            request.setBrand(brand);
        }
        boolean isSingle=ArrayMapTools.isEmpty(request.getPuids());
        if(isSingle){
            request.setPuids(Arrays.asList(request.getPuid()));
        }
        List<UserWrapper> users = getSimpleParentInfo(request);
        // isSingle was taken before puids was filled in, so it still reflects the caller's
        // original request shape.
        if(isSingle){
            return (T) ArrayMapTools.getFirst(users);
        }
        return (T) users;
    }
    /***
     * 获取用户基础信息
     * @param request
     * @return
     */
    public List<UserWrapper> getSimpleParentInfo(UserRequest request){
        // Returns null rather than an empty list when none of the puids match a parent.
        List<ParentInfo> parentInfos = parentInfoService.getSimpleParentInfo(request.getPuids());
        if(ArrayMapTools.isEmpty(parentInfos)){
            return null;
        }
        // Children are grouped by parent puid so each parent can pick up its list in a single map
        // lookup in the loop below.
        Map<String, List<StudentWrapper>> puid2StudentInfo= Maps.newHashMap();
        if(request.isWithChildren()){
            List<StudentInfo> studentInfos=studentInfoService.getSimpleStudentInfo(request.getPuids());
            if(ArrayMapTools.isNotEmpty(studentInfos))studentInfos.forEach(it->{
                // The first child seen for a puid creates its list; later children append to it.
                if(!puid2StudentInfo.containsKey(it.getPuid())){
                    puid2StudentInfo.put(it.getPuid(),Lists.newArrayList());
                }
                StudentWrapper student = StudentWrapper.of(it);
                // Batch views show years only (false), unlike getWrapper, which also shows months.
                student.setAge(getShowStudentAge(it,false));
                student.setAvatar( AliyunBean.getImagesUrl(it.getAvatar(), PictureCompress._30));
                puid2StudentInfo.get(it.getPuid()).add(student);
            });
        }
        List<String> followUids=null;
        // Follow status is only resolved when a viewer uid is given; otherwise isFollow stays
        // unset on every wrapper.
        if(null!=request.getUid()){
            followUids=fansRelationService.screenMyFollow(request.getBrand(),request.getUid(),request.getPuids());
        }
        List<UserWrapper> users= Lists.newArrayList();
        for(ParentInfo it:parentInfos){
            UserWrapper user=UserWrapper.of(it);
            if(null!=followUids){
                user.setIsFollow(followUids.contains(it.getPuid()));
            }
            user.setAvatar(getUserAvatar(it,false));
            if(puid2StudentInfo.containsKey(it.getPuid())){
                user.setStudents(puid2StudentInfo.get(it.getPuid()));
            }
            users.add(user);
        }
        // The wrappers are passed to OrderTool.keepOrder together with the requested puids, using
        // getUid as the key.
        return OrderTool.keepOrder(request.getPuids(),users,UserWrapper::getUid);
    }

    /**
     * Gives a uid-keyed map over either result shape of the generic overload. A single wrapper is
     * put in a one-element list. A null result casts to a null list, and an empty result gives an
     * empty map, not null.
     */
    public Map<String,UserWrapper>getSimpleParentInfoHas(BrandEnum brand,UserRequest request){
        Object result = getSimpleParentInfo(brand, request);
        List<UserWrapper> users = result instanceof UserWrapper ? Lists.newArrayList((UserWrapper) result) : (List<UserWrapper>) result;
        if(ArrayMapTools.isEmpty(users)){
            return Maps.newHashMap();
        }
        Map<String,UserWrapper> uid2User=Maps.newHashMap();
        // If two wrappers share a uid, the later one replaces the earlier one.
        users.forEach(it->{
            uid2User.put(it.getUid(), it);
        });
        return uid2User;
    }

    /**
     * 根据孩子id获取课程等级
     * @param suid
     * @param brand
     * @return
     */
    public Level getLevelForAge(String suid,BrandEnum brand){
        // Null comes back when the suid is blank or the student has no birthday, so callers must
        // handle a missing level.
        if(StringTools.isEmptyAndBlank(suid)){
            return null;
        }
        String birthday= studentInfoService.getStudentBirthday(suid);
        if(StringTools.isEmptyAndBlank(birthday)){
            return null;
        }
        return levelProxy.getLevelForAge(MediaGlobal.getAge(birthday),brand);
    }

    /**
     * Same age-to-level mapping as getLevelForAge, but it starts from a birthday string and
     * returns only the level id, or null when no level matches.
     */
    public String getLidForBirthday(String birthday, BrandEnum brand){
        if(StringTools.isEmptyAndBlank(birthday)){
            return null;
        }
        Level level = levelProxy.getLevelForAge(MediaGlobal.getAge(birthday), brand);
        if(null==level){
            return null;
        }
        return level.getLid();
    }

    /**
     * 根据家长id获取孩子列表
     * @param puid
     * @param brand
     * @return
     */
    public List<StudentWrapper> getStudentsInfo(String puid,BrandEnum brand) {
        //获取关联孩子
        List<String> otherSuids = studentRelParentService.getSuidsByRelPuid(puid);
        List<StudentInfo> students=null;
        // With linked children, one query loads the parent's own children together with the linked
        // ones. Without them, only the parent's own children are loaded.
        if(ArrayMapTools.isNotEmpty(otherSuids)){
            //查询关联孩子
            students= studentInfoService.getStudentsForPuidAndOtherSuids(puid,otherSuids);
        }else{
            //获取主账号孩子
            students= studentInfoService.getStudents(puid);
        }
        if (ArrayMapTools.isEmpty(students)) {
            return null;
        }
        List<String> suids = students.stream().map(it -> it.getSuid()).collect(Collectors.toList());
        Map<String, Integer> suid2Cnt = null;
        Map<String, Pair<Integer, Integer>> hasLession = null;
        List<String> containSchoolSuids = Lists.newArrayList();
        // Sign-in counts and lesson counts are only loaded for playabc. For other brands both maps
        // stay null and each child gets whatever MediaGlobal.getMapValue returns for a null map.
        if (brand == BrandEnum.playabc) {
            suid2Cnt = userSignService.getCountDays(puid, suids);
            List<String> schoolIds = contractService.getSchoolIds(brand.name(), puid);
            if (ArrayMapTools.isNotEmpty(schoolIds)) {
                hasLession = studentSchoolContractService.getLessionCount(suids, schoolIds);
            }
        }
        containSchoolSuids.addAll(studentSchoolService.getContainsSchool(suids));
        // Any linked child makes both contract flags true without a query.
        boolean isHaveContract = ArrayMapTools.isNotEmpty(otherSuids) ? true : contractService.isHaveContract(brand.name(), puid);
        //判断是否有合同
        boolean isOwnedContract = ArrayMapTools.isNotEmpty(otherSuids) ? true : contractService.isOwnedContract(brand.name(), puid) || auditionUserService.existAudition(puid, brand.name());
        List<StudentWrapper> wrappers = Lists.newArrayList();
        for (StudentInfo st : students) {
            boolean isRelChild = false;
            // A child is linked when its own puid differs from the requesting parent's. Without
            // linked children, every child counts as the parent's own.
            if(ArrayMapTools.isNotEmpty(otherSuids)){
                isRelChild=!StringUtils.equals(st.getPuid(),puid);
            }
            // Arguments after brand: not simple and not base-only, so the child gets level, QR
            // code, contract flags and lesson totals. The author-user flag is false and there is
            // no viewer uid.
            wrappers.add(getWrapper(st, MediaGlobal.getMapValue(suid2Cnt, st.getSuid()), MediaGlobal.getMapValue(hasLession, st.getSuid()), containSchoolSuids.contains(st.getSuid()), isHaveContract, isOwnedContract, false, false, brand, isRelChild,false,null));
        }
        return wrappers;
    }

    /**
     * 孩子摘要信息
     * @param suid
     * @param isSimple
     * @param brand
     * @return
     */
    public StudentWrapper getStudentInfo(String suid,boolean isSimple,BrandEnum brand){
        StudentInfo st = studentInfoService.getStudent(suid);
        if(null==st){
            return null;
        }
        boolean isContainsSchool=studentSchoolService.isContainsSchool(suid);
        boolean isHaveContract=contractService.isHaveContract(brand.name(),st.getPuid());
        boolean isOwnedContract=contractService.isOwnedContract(brand.name(),st.getPuid());
        // The simple path, or the tomato brand, skips lesson and sign-in lookups and builds a
        // wrapper with isSimple true, so no play title or lesson totals are set.
        if(!isSimple&&brand!=BrandEnum.tomato){
            Pair<Integer,Integer> lessCnt=null;
            List<String> schoolIds = contractService.getSchoolIds(brand.name(), st.getPuid());
            // Lesson counts are only queried when the parent's contracts name at least one school;
            // otherwise lessCnt stays null and getWrapper reports zero lessons.
            if(ArrayMapTools.isNotEmpty(schoolIds)){
                lessCnt=studentSchoolContractService.getLessionCount(st.getSuid(),schoolIds);
            }
            int signCnt=userSignService.countDays(st.getPuid(),suid);
            return getWrapper(st,signCnt,lessCnt,isContainsSchool,isHaveContract,isOwnedContract,false,false,brand,false,false,null);
        }
        return getWrapper(st,null,null,isContainsSchool,isHaveContract,isOwnedContract,true,false,brand,false,false,null);
    }

    /**
     * 孩子基础信息列表
     * @param suids
     * @param brand
     * @return
     */
    public List<StudentWrapper> getStudentSimpleInfo(Collection<String> suids,BrandEnum brand,Boolean withAuthorUser,String uid){
        if(ArrayMapTools.isEmpty(suids)){
            return null;
        }
        List<StudentInfo> students= studentInfoService.getSimpleStudentInfoForSuid(suids);
        if(ArrayMapTools.isEmpty(students)){
            return  null;
        }
        List<StudentWrapper> sw=Lists.newArrayList();
        for (StudentInfo st:students){
            // justBaseInfo is true, so only base fields, school tags and the optional parent user
            // are filled. The false contract and school flags passed here are never applied.
            sw.add(getWrapper(st,null,null,false,false,false,false,true,brand,false,withAuthorUser,uid));
        }
        return sw;
    }

    public Map<String,StudentWrapper> getStudentSimpleInfoHasForSuid(Collection<String> suids,BrandEnum brand,String uid){
        List<StudentWrapper> students = getStudentSimpleInfo(suids, brand,false,uid);
        if(ArrayMapTools.isEmpty(students)){
            return null;
        }
        // Collectors.toMap throws IllegalStateException if two students share a suid.
        return students.stream().collect(Collectors.toMap(it->it.getSuid(), it->it));
    }

    /**
     * 获取孩子包装类
     * @param st 孩子基础信息
     * @param signCnt 签到天数
     * @param lessionCount 课程数量
     * @param isContainSchool 是否包含学校
     * @param isHaveContract 是否签订课程合同
     * @param isOwnedContract 是否拥有合同
     * @param isSimple 是否只包含摘要信息
     * @param brand 区分品牌
     * @return
     */
    private StudentWrapper getWrapper(StudentInfo st, Integer signCnt, Pair<Integer, Integer> lessionCount,boolean isContainSchool,boolean isHaveContract,boolean isOwnedContract,boolean isSimple,boolean justBaseInfo,BrandEnum brand,boolean isRelChild,Boolean withAuthorUser,String uid){
        // The age always includes months here, and the avatar falls back to a brand- and
        // sex-specific default.
        StudentWrapper student = StudentWrapper.of(st).setAge(getShowStudentAge(st,true))
                .setAvatar(getStudentAvatar(st, brand));
        School school=getStudentSchool(st.getSuid(),brand);
        List<String> tags=getStudentTags(st.getSuid(),brand);
        // With a resolved school, the city takes the school's province and a tag "就读于" plus the
        // school name is added to the service's tag list.
        if(school!=null){
            student.setCity(school.getProv());
            tags.add("就读于"+school.getName());
        }
        student.setTags(tags);
        // withAuthorUser is a Boolean that gets unboxed here. When true, the child gets its parent
        // as a single UserWrapper, with follow status checked against the viewer uid.
        if(withAuthorUser){
            student.setUser(getSimpleParentInfo(brand, UserRequest.of(st.getPuid()).setUid(uid)));
        }
        // Base-only wrappers stop here, before level, sign count, QR code and contract flags.
        if(justBaseInfo){
            return student;
        }
        student.setLevel(getLidForBirthday(st.getBirthday(), brand)).setSignCnt(signCnt).setIsContainSchool(isContainSchool).setQrCode(getQRCode(st.getSuid()));
        // Linked children always report both contracts as present, whatever flags the caller
        // passed.
        if(isRelChild){
            student.setIsHaveContract(true);
            student.setIsOwnedContract(true);
        }else{
            student.setIsHaveContract(isHaveContract);
            student.setIsOwnedContract(isOwnedContract);
        }
        student.setIsRelChild(isRelChild);
        if(!isSimple&&brand!=BrandEnum.tomato){
            // A play title is only given when a sign count exists. Example: getStudentInfo passes
            // an int, which is always non-null after boxing.
            if(null!=student.getSignCnt()){
                student.setPlayTitle(playTitleProxy.getTitle(student.getSignCnt()));
            }
            // Missing lesson data reads as zero total and zero remaining, not null.
            if(null==lessionCount){
                return student.setTotalLession(0).setRemainingLession(0);
            }
            // Remaining lessons are left minus right. Example: Pair(20, 5) gives total 20 and
            // remaining 15.
            return student.setTotalLession(lessionCount.getLeft()).setRemainingLession(lessionCount.getLeft()-lessionCount.getRight());
        }
        return student;
    }

    /**
     * 获取孩子显示年龄
     * @param studentInfo
     * @param isShowMonth 是否显示月份
     * @return
     */
    public String getShowStudentAge(StudentInfo studentInfo,boolean isShowMonth){
        if(null==studentInfo||StringTools.isEmptyAndBlank(studentInfo.getBirthday())){
            return null;
        }
        Pair<Integer,Integer> yearOfMonth = MediaGlobal.getAgeMonth(studentInfo.getBirthday());
        StringBuffer sb = new StringBuffer().append(getAgeContent(yearOfMonth.getLeft(), "岁"));
        if(isShowMonth){
            sb.append(getAgeContent(yearOfMonth.getRight(), "个月"));
        }
        return sb.toString();
    }

    /**
     * 获取健身房使用的年龄
     * @param studentInfo
     * @return
     */
    public String getShowStudentAgeForGym(StudentInfo studentInfo){
        if(null==studentInfo||StringTools.isEmptyAndBlank(studentInfo.getBirthday())){
            return null;
        }
        Pair<Integer,Integer> yearOfMonth = MediaGlobal.getAgeMonth(studentInfo.getBirthday());
        StringBuffer sb = new StringBuffer().append(yearOfMonth.getLeft());
        if(yearOfMonth.getRight()>0){
            sb.append(".").append(yearOfMonth.getRight());
        }
        return sb.toString();
    }

    /**
     * 计算学习时长
     * @param firstContractTime 合同签订时间(时间戳)
     * @return
     */
    public  String calLearnTimeStr(Long firstContractTime) {

        if (firstContractTime != null && firstContractTime > 0) {
            int monthNum = MediaGlobal.getMonthDifference(firstContractTime);
            if (monthNum <= 0) {
                return "1个月";
            }
            else if (monthNum < 12) {
                return monthNum + "个月";

            } else {
                int year = monthNum / 12;
                int month = monthNum % 12;
                if (month > 0) {
                    return year + "年" + month + "个月";
                } else {
                    return year + "年";
                }
            }
        }
        return "1个月";
    }
    /**
     * A zero or negative count yields an empty string, which is how zero years or months are left
     * out of the age text.
     */
    private static  String getAgeContent(int num,String content){
        return num<=0?"":(num + content);
    }
    /**
     * Builds a relative link string carrying the suid, not an image.
     */
    private static String getQRCode(String suid){
        return "childInfo?suid="+suid;
    }

    /**
     * An uploaded avatar is served with PictureCompress._60. Otherwise a default image is chosen,
     * a separate one for the owner's own view, and served without a compression argument.
     */
    private static  String getUserAvatar(ParentInfo parent,boolean isMy){
        if(StringTools.isNotEmpty(parent.getAvatar())){
            return AliyunBean.getImagesUrl(parent.getAvatar(),PictureCompress._60);
        }
        return AliyunBean.getImagesUrl(isMy?MediaGlobal.defaultMyParentAvatar:MediaGlobal.defaultParentAvatar);
    }

    /**
     * playabc uses its own pair of default images. Sex "男" picks the boy image; any other value,
     * null included, picks the girl image.
     */
    public static  String getStudentAvatar(StudentInfo student,BrandEnum brand){
        if(StringTools.isNotEmpty(student.getAvatar())){
            return AliyunBean.getImagesUrl(student.getAvatar(),PictureCompress._60);
        }
        String avatar=null;
        if(brand==BrandEnum.playabc){
            avatar=MediaGlobal.defaultAbcGirlAvatar;
            if("男".equals(student.getSex())){
                avatar=MediaGlobal.defaultAbcBoyAvatar;
            }
        }else{
            avatar=MediaGlobal.defaultGirlAvatar;
            if("男".equals(student.getSex())){
                avatar=MediaGlobal.defaultBoyAvatar;
            }
        }
        return AliyunBean.getImagesUrl(avatar);
    }

    /**
     * Returns null when the student has no contracts. Otherwise the school id comes from
     * contractService over all of the student's contract ids, with the brand name "tomato" passed
     * as a fixed value, and the school is then loaded by that id.
     */
    public School getStudentSchool(String suid, BrandEnum brand){
        List<String> allContractIds = studentSchoolContractService.getContractIdsBySuid(suid);//查找出某个suid的所有合同
        if(ArrayMapTools.isEmpty(allContractIds)){
            return null;
        }
        String schoolId = contractService.getSuidRecentSchoolId(allContractIds,"tomato");
        return schoolService.getSchool(schoolId);
    }

    /**
     * Tags are looked up by suid and brand name. getWrapper adds a school tag to the returned
     * list.
     */
    public List<String> getStudentTags(String showSuid, BrandEnum brand) {
        return studentInfoService.getStudentTags(showSuid,brand.name());
    }
}
