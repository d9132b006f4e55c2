/*
 * Puts one of two composable calls behind V2.e_2, chosen by type. The first constructor sets type
 * 0, which re-invokes DialogTextComponents.ListPanel. The second constructor sets type 1, which
 * calls JobScreenKt.JobRow and returns what it returns. The fields are shared by both paths:
 * actions holds a List or a JobActions, and key holds a V2.a_2 or a WorkItem. So the constructor
 * used decides which casts in invoke succeed.
 */
package app.ui.compose;

import fun.harshit.keeltrends.logic.WorkItem;
import fun.harshit.keeltrends.ui.JobActions;
import fun.harshit.keeltrends.ui.JobScreenKt;

import java.util.List;

/**
 * Recomposition lambda for a job row or a list panel.
 */
public final class JobScreenLambda implements V2.e_2 {

    public final Object actions;
    public final Object key;

    public final boolean enabled;

    public final int changed;

    public final int type;

  public JobScreenLambda(boolean content, V2.a_2 key_list, List state, int onWorkProgressFake) {

        this.type = 0;

        this.enabled = content;
        this.key = key_list;
        this.actions = state;
        this.changed = onWorkProgressFake;

    }

  public JobScreenLambda(WorkItem workItem, boolean enabled, JobActions jobActions, int changed) {
 
        this.type = 1;

        this.key = workItem;
        this.enabled = enabled;
        this.actions = jobActions;
        this.changed = changed;

    }

    @Override
    public final Object invoke(Object composer, Object id) {
        int changedFlags;
        List  actions;
        V2.a_2 key_list;
        int  flags;

        I.m_2 $composer = (I.m_2) composer;
        flags = ((Integer)id).intValue();

        switch (this.type) {
            case 0:

                // ListPanel gets the captured changed with bit 0 set, passed through I.d_2.W.
                changedFlags = I.d_2.W(this.changed | 1);
                actions = (List) this.actions;
                key_list = (V2.a_2)this.key;
                boolean selected = this.enabled;

                DialogTextComponents.ListPanel(selected, key_list, actions, $composer, changedFlags);

                return I2.H_2.a;
            default:

                  JobActions jobActions = (JobActions)this.actions;

                  // Unlike the ListPanel path, JobRow gets the captured changed as is, as a
                  // separate argument, together with the flags read from the second argument.
                  return JobScreenKt.JobRow((WorkItem)this.key,
                    this.enabled, jobActions, this.changed, $composer, flags);

        }
    }
}
