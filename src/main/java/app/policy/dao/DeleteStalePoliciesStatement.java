/*
 * Supplies Room with a reusable delete that prunes main down to the best-ranked rows for each
 * action, ranking each row's allowed value against values the caller binds.
 */
package app.policy.dao;

import androidx.room.SharedSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class DeleteStalePoliciesStatement extends SharedSQLiteStatement {
    public DeleteStalePoliciesStatement(WheresMyDroidDatabase_Impl database) {
        super(database);
    }

    // Deletes rows outranked by another row with the same action, sparing
    // low-battery-monitor rows and rows with the given allowed value.
    @Override
    public final String createQuery() {
        // Placeholders 1–3 rank l1 and 4–6 rank l2: a match on the first gives rank 1, and no
        // match gives 4. A row is kept when no row with the same action has a lower rank, so for
        // action 5 with ranks 1 and 3, the rank-3 row goes and rows with tied ranks all stay. A
        // NULL allowed makes allowed != ? unknown, so that row is not deleted.
        return "\n            DELETE FROM main WHERE accept_policy NOT IN (\n                SELECT l1.accept_policy\n                FROM main l1\n                LEFT JOIN main l2\n                ON l1.action = l2.action AND (\n                    CASE l1.allowed\n                        WHEN ? THEN 1\n                        WHEN ? THEN 2\n                        WHEN ? THEN 3\n                        ELSE 4\n                    END >\n                    CASE l2.allowed\n                        WHEN ? THEN 1\n                        WHEN ? THEN 2\n                        WHEN ? THEN 3\n                        ELSE 4\n                    END\n                )\n                WHERE l2.action IS NULL\n            )\n            AND low_battery_monitor = 0\n            AND allowed != ?\n        ";
    }
}
