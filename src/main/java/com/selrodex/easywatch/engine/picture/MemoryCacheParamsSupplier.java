/*
 * Wraps one MemoryCacheParams so Fresco can ask for memory cache limits. Both get and getParams
 * return that same object every time.
 */
package com.selrodex.easywatch.engine.picture;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

final class MemoryCacheParamsSupplier implements Supplier<MemoryCacheParams>
{
    final MemoryCacheParams params;

    MemoryCacheParamsSupplier(MemoryCacheParams params)
    {
        this.params = params;
    }

    @Override
    public MemoryCacheParams get()
    {
        return getParams();
    }

    public MemoryCacheParams getParams()
    {
        return params;
    }
}
