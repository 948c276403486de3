package com.jess.arms.integration;

/**
 * Stand-in for MVPArms' repository manager interface (MVPArms is not served by any reachable
 * registry): where models get their Retrofit services.
 */
public interface IRepositoryManager {
    <T> T obtainRetrofitService(Class<T> service);
}
