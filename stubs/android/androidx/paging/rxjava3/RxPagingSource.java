// Stands in for androidx.paging.rxjava3.RxPagingSource of paging-rxjava3 (no registry serves it): a Paging 3 source
// whose load awaits the Single from loadSingle through kotlinx-coroutines-rx3.
package androidx.paging.rxjava3;

import androidx.annotation.NonNull;
import androidx.paging.PagingSource;

import io.reactivex.rxjava3.core.Single;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.rx3.RxAwaitKt;

public abstract class RxPagingSource<Key, Value> extends PagingSource<Key, Value> {

    @NonNull
    public abstract Single<LoadResult<Key, Value>> loadSingle(@NonNull LoadParams<Key> params);

    @Override
    public final Object load(@NonNull LoadParams<Key> params, @NonNull Continuation<? super LoadResult<Key, Value>> continuation) {
        return RxAwaitKt.await(loadSingle(params), continuation);
    }
}
