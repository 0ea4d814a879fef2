/*
 * Runs the reservation flow end to end against a real database. It seeds the school and coin-task
 * rows the flow reads, calls ReservationBusinessProxy.apply, and then reads the new parent back
 * through ParentInfoService and UserProxy. The try-with-resources block closes the Spring context
 * when main finishes.
 */
package com.jz.jar;

import com.jz.jar.business.proxy.ReservationBusinessProxy;
import com.jz.jar.business.proxy.common.UserProxy;
import com.jz.jar.business.request.ReservationRequest;
import com.jz.jar.business.response.ReservationResponse;
import com.jz.jar.business.wrapper.UserWrapper;
import com.jz.jar.franchise.service.ParentInfoService;
import com.jz.jar.media.enums.BrandEnum;
import com.jz.jooq.franchise.tables.records.SchoolRecord;
import com.jz.jooq.media.tables.records.CoinTaskRecord;

import java.time.LocalDate;

import org.jooq.DSLContext;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;

import static com.jz.jooq.franchise.Tables.SCHOOL;
import static com.jz.jooq.media.Tables.COIN_TASK;

/**
 * Example: puts in a playabc school and the "audition" coin task, books an audition for a new phone number,
 * then prints the parent's information. The tests start their Spring context from this class too.
 */
@SpringBootApplication
public class Example {

    public static void main(String[] args) {
        try (ConfigurableApplicationContext context = SpringApplication.run(Example.class, args)) {
            DSLContext dslContext = context.getBean(DSLContext.class);
            // onDuplicateKeyIgnore lets main run again on the same database without failing on the
            // school and task rows left by an earlier run.
            dslContext.insertInto(SCHOOL).set(new SchoolRecord("example", 101, "playabc", "示例中心", "北京"))
                    .onDuplicateKeyIgnore().execute();
            dslContext.insertInto(COIN_TASK).set(new CoinTaskRecord("audition", 10)).onDuplicateKeyIgnore().execute();
            // Adds the current milliseconds modulo 100000000 to a fixed 11-digit base, so each run
            // most likely books with a phone not used before. For example, millis ending in
            // 00012345 add 12345 to the base.
            String phone = String.valueOf(13900000000L + System.currentTimeMillis() % 100000000);
            ReservationRequest request = new ReservationRequest().setSchoolId("example").setBrand(BrandEnum.playabc).setPhone(phone)
                    .setRelation("妈妈").setIsExistStudent(true).setName("王小明").setSex("男")
                    .setBirthday(LocalDate.now().minusYears(5).minusMonths(3).toString());
            ReservationResponse response = context.getBean(ReservationBusinessProxy.class).apply(request, "example");
            System.out.println("预约" + phone + ": " + (response.isSuccess() ? "成功" : response.getMessage()));
            // Relies on apply having created a parent for the phone. Otherwise
            // getParentInfoForPhone returns null and getPuid throws NullPointerException.
            String puid = context.getBean(ParentInfoService.class).getParentInfoForPhone(phone).getPuid();
            UserWrapper user = context.getBean(UserProxy.class).getUserInfo(puid, BrandEnum.playabc, true, true);
            System.out.println("家长: " + user.getName() + ", 手机 " + user.getPhone() + ", 番茄币 " + user.getCoin());
            user.getStudents().forEach(it -> System.out.println("孩子: " + it.getName() + ", " + it.getAge()));
        }
    }
}
