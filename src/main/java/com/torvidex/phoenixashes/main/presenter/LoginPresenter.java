/*
 * Logs a driver in. It rejects an empty username or password, then sends the login request with
 * device identifiers attached. The response is reconciled with the cached login response: for the
 * same driver with a cached mileage, it may carry that mileage over depending on the count of
 * unfinished orders. Then it sets legacy app-wide driver data and registers the push alias. The
 * last callback saves or clears the remembered credentials, which loadDriver later hands back to
 * the view.
 */
package com.torvidex.phoenixashes.main.presenter;

import android.text.TextUtils;

import com.torvidex.app.TorviDexApp;
import com.torvidex.model.database.dao.DaoUtils;
import com.torvidex.model.entity.MyCarInfo;
import com.torvidex.model.util.YHYYUtils;
import com.torvidex.phoenixashes.BasePresenterImp;
import com.torvidex.phoenixashes.data.model.PasswordValidatingRequest;
import com.torvidex.phoenixashes.data.model.PasswordValidatingResponse;
import com.torvidex.phoenixashes.data.source.exception.NullResponseDataIOException;
import com.torvidex.phoenixashes.main.contract.LoginContract;
import com.torvidex.phoenixashes.utils.SystemUtil;
import com.torvidex.view.impl.push.jpush.JPushManager;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class LoginPresenter extends BasePresenterImp<LoginContract.View> implements LoginContract.Presenter {

    public LoginPresenter(LoginContract.View view) {
        super(view);
    }

    @Override
    public void postUserLogin(String driverNo, String password, final boolean isSave) {
        // The username is checked first, so at most one tip is shown.
        if (TextUtils.isEmpty(driverNo)) {
            view.tip("用户名不得为空");
            return;
        } else if (TextUtils.isEmpty(password)) {
            view.tip("密码不得为空");
            return;
        }
        // This indicator is hidden on the error path, in updateLocalCache's bad-response path and
        // in both unfinished-count callbacks.
        view.setProgressIndicator(true);
        final PasswordValidatingRequest request = new PasswordValidatingRequest(driverNo, password);
        // Device identifiers from SystemUtil are attached to the request along with the
        // credentials.
        request.setAuthNo(SystemUtil.getIMEI(TorviDexApp.getTorviDexApp()));
        request.setICCID(SystemUtil.getICCID(TorviDexApp.getTorviDexApp()));

        subscribeNoDialog(dataSource.postUserLogin(request)
                        .compose(view.<PasswordValidatingResponse>bindToLife()),
                new Consumer<PasswordValidatingResponse>() {
                    @Override
                    public void accept(final PasswordValidatingResponse response) throws Exception {
                        // Runs before the null check below and reports a bad response itself;
                        // returning after it skips the legacy setup and the push setup.
                        updateLocalCache(response);
                        if (response == null || TextUtils.isEmpty(response.getDriverNo())) {
                            return;
                        }

                        // These run right away, even when updateLocalCache is still waiting for
                        // the unfinished-order count.
                        doForOldVersion(response);

                        //启动极光推送
                        startJPush(response.getDriverNo());
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.setProgressIndicator(false);
                        myLogger.e(throwable);
                        //NullResponseDataIOException视为用户名或密码错误
                        if (throwable instanceof NullResponseDataIOException) {
                            view.tip("用户名或密码错误");
                        } else{
                            normalErrorSolve(throwable);
                        }
                    }
                },
                new Action() {
                    @Override
                    public void run() throws Exception {
                        // Stores the whole request, username and password included, when isSave is
                        // set; otherwise it clears any stored request.
                        if (isSave) {//如果记住密码,就将用户名和密码存到数据库中
                            dataSource.savePasswordValidatingRequest(request);
                        } else {
                            dataSource.clearPasswordValidatingRequest();
                        }
                    }
                });
    }



    private void updateLocalCache(PasswordValidatingResponse response) {
        if (response == null || TextUtils.isEmpty(response.getDriverNo())) {
            view.setProgressIndicator(false);
            view.tip("登录返回数据异常，请稍后再试");
            return;
        }
        //将本次返回的response跟本地数据库中的response对比--主要看司机是否一致
        final PasswordValidatingResponse temp = dataSource.getPasswordValidatingResponse();

        if (temp == null
                || TextUtils.isEmpty(response.getDriverNo())
                || TextUtils.isEmpty(temp.getDriverNo())) {//如果有一个为空，则直接更新
            dataSource.savePasswordValidatingResponse(response);
            view.onPostUserLoginSuccess(response);
        } else if (temp.getDriverNo().equals(response.getDriverNo())) {//同一司机，则校验本地数据中的总里程数情况
            // With no cached mileage there is nothing to carry over, so the remote response is
            // saved unchanged.
            if (temp.getMileage() <= 0) {//本地数据中没有总里程数，则不需要判断当前日的未完成的订单数量
                dataSource.savePasswordValidatingResponse(response);
                view.onPostUserLoginSuccess(response);
            } else {//本地数据中有总里程数,则判断当前日的未完成的订单数量
                // Both callbacks still report login success: a count goes through zip, and a
                // failed query goes through zipForFail.
                subscribeNoDialog(dataSource.getOrderCountUnfinished(response.getDriverNo())
                        .compose(view.<Integer>bindToLife()),
                        new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) throws Exception {
                                view.setProgressIndicator(false);
                                PasswordValidatingResponse finalResponse = zip(response, integer);

                                view.onPostUserLoginSuccess(finalResponse);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                view.setProgressIndicator(false);
                                PasswordValidatingResponse finalResponse = zipForFail(response);

                                view.onPostUserLoginSuccess(finalResponse);
                            }
                        });
            }
        } else {//两个是不同司机的登录，可以直接更新
            // A different driver's response replaces the cached one without any merge.
            dataSource.savePasswordValidatingResponse(response);
            view.onPostUserLoginSuccess(response);
        }

    }

    /**
     * 将login返回的response与本地数据库中的response进行合并处理
     *
     * @param unfinishedCount 当前司机在当前日的订单未完成的数量
     */
    private PasswordValidatingResponse zip(PasswordValidatingResponse remoteResponse, Integer unfinishedCount) {
        // Re-reads the cached response and uses its mileage only when that mileage is above zero
        // and at least one order is unfinished.
        final PasswordValidatingResponse temp = dataSource.getPasswordValidatingResponse();

        if (temp.getMileage() > 0//当前日的总里程数
                && unfinishedCount != null && unfinishedCount > 0) {//当前日未完成的订单数量>0
            int mile = temp.getMileage();
            // With cached mileage 120 and 2 unfinished orders, the remote mileage becomes 120;
            // with 0 unfinished orders the remote value is kept.
            remoteResponse.setMileage(mile);
        }

        // Saved in either case, so the merged response becomes the new cache.
        dataSource.savePasswordValidatingResponse(remoteResponse);

        return remoteResponse;
    }

    private PasswordValidatingResponse zipForFail(PasswordValidatingResponse remoteResponse) {
        final PasswordValidatingResponse temp = dataSource.getPasswordValidatingResponse();

        // When the count query fails, the cached mileage is copied over unconditionally.
        int mile = temp.getMileage();
        remoteResponse.setMileage(mile);

        dataSource.savePasswordValidatingResponse(remoteResponse);

        return remoteResponse;
    }

    /**
     * 为旧版本做登录后的数据处理
     */
    private void doForOldVersion(PasswordValidatingResponse response) {
        // The read must come before saveUserIP below, which overwrites the stored value with the
        // new driver number.
        String id = YHYYUtils.getUserIP(TorviDexApp.getTorviDexApp());//上次登录司机号（下方 saveUserIP 前读取）
        // A missing or different previous driver number resets the stored config to an empty
        // string.
        if (id == null || !id.equals(response.getDriverNo())) {//如果id不存在，或id不相等
            DaoUtils.getUserInfoDaoInstance(TorviDexApp.getTorviDexApp()).updateConf("");
        }
        // Static fields on the application class carry the driver number and an empty address for
        // legacy code.
        TorviDexApp.driverNo = response.getDriverNo();
        TorviDexApp.ipAddress = "";

        // If the response yields no car info, an empty MyCarInfo is saved instead, so the previous
        // driver's car does not stay stored.
        if (PasswordValidatingResponse.responseConvertCarInfo(response) == null) {//没有加载到车辆信息
            MyCarInfo carInfoInsert = new MyCarInfo();
            YHYYUtils.saveOutCarDriver(TorviDexApp.getTorviDexApp(), carInfoInsert);
        } else {
            YHYYUtils.saveOutCarDriver(TorviDexApp.getTorviDexApp(), PasswordValidatingResponse.responseConvertCarInfo(response));
        }
        YHYYUtils.saveUserIP(TorviDexApp.getTorviDexApp(), response.getDriverNo());
        YHYYUtils.saveCarNo(TorviDexApp.getTorviDexApp(), response.getPlateNo());//设置当前车牌号
        DaoUtils.getUserInfoDaoInstance(TorviDexApp.getTorviDexApp()).setUserID(response.getDriverNo());
    }

    /**
     * 启动极光推送
     */
    private void startJPush(String userID) {
        JPushManager pushManager = JPushManager.getPushManager();
        // A stopped push service is resumed before the alias is set to the driver number.
        if (pushManager.isPushStopped()) {
            pushManager.resumePush();
        }
        pushManager.setAlias(userID);
    }

    @Override
    public void loadDriver() {
        PasswordValidatingRequest request = dataSource.getPasswordValidatingRequest();
        // If no credentials were saved, the view gets no callback.
        if (request != null) {
            view.onLoadDriverCompleted(request.getUsername(), request.getPassword());
        }
    }

}
