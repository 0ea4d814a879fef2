/*
 * Grants a task's coins to a parent at most once. It records the task in the user task table, then
 * adds the coins to the balance, both in one transaction.
 */
package com.jz.jar.media.service;

import org.jooq.DSLContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

import static com.jz.jooq.media.Tables.COIN_TASK;
import static com.jz.jooq.media.Tables.USER_COIN;
import static com.jz.jooq.media.Tables.USER_COIN_TASK;

@Lazy
@Service
public class UserCoinTaskService {

    @Autowired
    private DSLContext dslContext;

    // the first time a parent does a task, record it and add the task's coins, never twice
    public void dealTask(String puid, String brand, String taskId) {
        dslContext.transaction(c -> {
            Integer coin = c.dsl().select(COIN_TASK.COIN).from(COIN_TASK).where(COIN_TASK.ID.eq(taskId)).fetchOne(COIN_TASK.COIN);
            // Stops when the task id is unknown. It also stops when the insert is ignored because
            // the parent already has this task, which returns 0 rows; that is what keeps a repeat
            // call from paying again.
            if (null == coin || 0 == c.dsl().insertInto(USER_COIN_TASK).set(USER_COIN_TASK.UID, puid).set(USER_COIN_TASK.BRAND, brand)
                    .set(USER_COIN_TASK.TASK_ID, taskId).set(USER_COIN_TASK.CREATE_TIME, System.currentTimeMillis()).onDuplicateKeyIgnore().execute()) {
                return;
            }
            // The first grant creates the balance row with the task's coins, and a later grant for
            // another task adds to it. For example, a balance of 5 plus a 3-coin task gives 8.
            c.dsl().insertInto(USER_COIN).set(USER_COIN.UID, puid).set(USER_COIN.BRAND, brand).set(USER_COIN.COIN, coin)
                    .onDuplicateKeyUpdate().set(USER_COIN.COIN, USER_COIN.COIN.plus(coin)).execute();
        });
    }
}
