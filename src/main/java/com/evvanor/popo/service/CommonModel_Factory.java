/*
 * Dagger factory for CommonModel. get reads an IRepositoryManager from the stored provider and
 * builds a new CommonModel on each call, with no caching at this level. create wraps a provider in
 * a factory, and newCommonModel builds a model straight from a manager that is already resolved.
 */
package com.evvanor.popo.service;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommonModel_Factory implements Factory<CommonModel> {
    private final Provider<IRepositoryManager> repositoryManagerProvider;

    public CommonModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
    }

    @Override
    public CommonModel get() {
        // Goes through the static path, so instance and static callers build models the same way.
        return provideInstance(repositoryManagerProvider);
    }

    public static CommonModel provideInstance(Provider<IRepositoryManager> repositoryManagerProvider) {
        return new CommonModel(repositoryManagerProvider.get());
    }

    public static CommonModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider) {
        return new CommonModel_Factory(repositoryManagerProvider);
    }

    public static CommonModel newCommonModel(IRepositoryManager repositoryManager) {
        return new CommonModel(repositoryManager);
    }
}
