/*
 * Declares one Dagger binding: an ActivityScope List<String> built as a new empty ArrayList.
 */
package com.evvanor.popo.di;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

@Module
public class CommonModule {

    @Provides
    @ActivityScope
    static List<String> provideUserList() {
        return new ArrayList<>();
    }

}
