/*
 * Hands out the Moshi built by NetworkModule.provideMoshi, which takes no other dependencies. Each
 * get calls the module again and rejects a null result.
 */
package app.di2;

import com.squareup.moshi.Moshi;

public final class MoshiFactory implements dagger.internal.Factory<Moshi> {
    private final NetworkModule module;

    public MoshiFactory(NetworkModule module) {
        this.module = module;
    }

    @Override
    public Moshi get() {
        return provideMoshi(module);
    }

    public static MoshiFactory create(NetworkModule module) {
        return new MoshiFactory(module);
    }

    public static Moshi provideMoshi(NetworkModule instance) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideMoshi());
    }
}
