/*
 * Zero-argument callback that captures everything RootKt.submitCreate needs and calls it with
 * those eight values, in constructor order, every time invoke runs. The two HashMaps are held by
 * reference, so any change made to them after construction is seen by the call.
 */
package fun.harshit.keeltrends.ui;

import I.i0_2;

import java.util.HashMap;

public final class ConfigThunk implements V2.a_2 {
    public final CreateModel model;
    public final boolean enabled;
    public final g3.v_2 repo;
    public final HashMap inputs;
    public final String templateId;
    public final V2.c_2 onResult;
    public final HashMap extras;
    public final i0_2 state;

    public ConfigThunk(final CreateModel model, final boolean enabled, final g3.v_2 repo, final HashMap inputs, final String templateId, final V2.c_2 onResult, final HashMap extras, final i0_2 state) {
        this.model = model;
        this.enabled = enabled;
        this.repo = repo;
        this.inputs = inputs;
        this.templateId = templateId;
        this.onResult = onResult;
        this.extras = extras;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        return RootKt.submitCreate(model, enabled, repo, inputs, templateId, onResult, extras, state);
    }
}
