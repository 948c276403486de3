/*
 * Data-layer model that gets the Retrofit CommonService from the injected repository manager and
 * forwards calls to it. sendCode returns that service's Observable of the response as a String.
 */
package com.evvanor.popo.service;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

@ActivityScope
public class CommonModel extends BaseModel {

    public final static int USERS_PER_PAGE = 10;

    /**
     * Dagger builds this through CommonModel_Factory, which supplies the repository manager.
     */
    @Inject
    public CommonModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * 发送验证码
     *
     * @param userString
     * @return
     */
    public Observable<String> sendCode(String userString) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).sendCode(userString);
    }
}
