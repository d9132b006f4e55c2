/*
 * One-argument callback that receives a Uri and passes it last to RootKt.onVideoPicked, after the
 * captured repo, stores, ids, context and uris. An argument that is not a Uri fails the cast.
 */
package fun.harshit.keeltrends.ui;

import I.i0_2;

import android.content.Context;
import android.net.Uri;

public final class UriCallback implements V2.c_2 {
    public final g3.v_2 repo;
    public final i0_2 stores;
    public final i0_2 ids;
    public final Context context;
    public final i0_2 uris;

    public UriCallback(final g3.v_2 repo, final i0_2 stores, final i0_2 ids, final Context context, final i0_2 uris) {
        this.repo = repo;
        this.stores = stores;
        this.ids = ids;
        this.context = context;
        this.uris = uris;
    }

    @Override
    public final Object invoke(Object args) {
        return RootKt.onVideoPicked(repo, stores, ids, context, uris, (Uri) args);
    }
}
