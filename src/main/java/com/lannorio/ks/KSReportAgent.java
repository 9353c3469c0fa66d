/*
 * Holds the single KS report agent for the process. createInstance stores the context first, then
 * builds the agent named in a string resource by reflection, falling back to DefaultKSReportAgent
 * and setting useDefault. Once built, the agent is reached through getInstance. It is registered
 * with OasisApplication and ActivityManager on construction and unregistered in finalize. Every
 * reporting method (role creation, levels, payments, ads, retention milestones and so on) is an
 * empty hook here. The base class drops the event unless a subclass overrides that hook.
 */
package com.lannorio.ks;

import android.content.Context;

import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityListener;
import com.lannorio.android.ActivityManager;
import com.lannorio.android.ApplicationListener;
import com.lannorio.android.OasisApplication;
import com.lannorio.android.R;

public abstract class KSReportAgent implements ApplicationListener, ActivityListener {

    private static KSReportAgent instance;

    /**
     * Shared with subclasses. It is set by createInstance, so it is null until that method runs.
     */
    protected static Context context;

    /**
     * the indicator show that if we use the @c default object.
     */
    private static boolean useDefault = false;

    public KSReportAgent() {
        OasisApplication.registerListener(this);
        ActivityManager.registerListener(this);
    }

    public static KSReportAgent createInstance(Context context) {
        assert (instance == null);
        // The context is stored before the reflective constructor runs, so a subclass constructor
        // can already read it.
        KSReportAgent.context = context;

        // To create a real ks report agent.
        try {
            // An empty resource value skips reflection and goes straight to the default agent. A
            // missing or mistyped class, or an exception from the constructor, is caught and also
            // ends in the default.
            String ksReportAgentName = context.getString(R.string.ks_report_agent_class);
            if (ksReportAgentName.length() > 0) {
                Class<?> ksReportAgentClass = Class.forName(ksReportAgentName);
                Logger.i("KSReportAgent", "Create the KSReportAgent:" + ksReportAgentName);
                instance = (KSReportAgent) ksReportAgentClass.newInstance();
            }
        } catch (Exception e) {
            Logger.e("KSReportAgent", "Create KSReportAgent failed.", e);
        }

        // To create a default ks report agent.
        if (instance == null) {
            Logger.i("KSReportAgent", "Create default KSReportAgent.");
            instance = new DefaultKSReportAgent();
            useDefault = true;
        }

        return instance;
    }

    public static KSReportAgent getInstance() {
        assert (instance != null);
        return instance;
    }

    /**
     * Unregisters from both the activity and the application listeners, the same pair the
     * constructor registered with.
     */
    @Override
    protected void finalize() {
        ActivityManager.unregisterListener(this);
        OasisApplication.unregisterListener(this);
    }

    /**
     * True only when createInstance fell back to DefaultKSReportAgent.
     */
    public boolean isUseDefault() {
        return useDefault;
    }

    /**
     * 游戏创建角色
     * @param name 游戏角色名称
     */
    public void onGameCreateRole(String name){}

    /**
     * 游戏角色升级
     * @param level 角色等级
     */
    public void onGameUpgradeRole(int level){}

    /**
     * 播放奖励视频
     */
    public void onGameWatchRewardVideo(){}

    /**
     * 用户付费成功
     * @param price 充值金额
     **/
    public void onPay(double price){}


    /**
     * 创建订单时触发
     * @param price 充值金额
     **/
    public void onOrderSubmit(double price){}

    /**
     * 支付完成时触发
     * @param price 充值金额
     **/
    public void onOrderPayed(double price){}

    /**
     * 观看app广告
     */
    public void onWatchAppAd(){}

    /**
     * 渠道回调证书授予
     */
    public void onCreditGrant(){}

    /**
     * 注册账号
     */
    public void onRegister(){}

    /**
     * 完成新手教程
     */
    public void onAffairFinish(){}

    /**
     * 查看商品
     * @param price 商品价格
     */
    public void onGoodsView(double price){}

    /**
     * 添加到购物车
     * @param price 商品价格
     */
    public void onAddShoppingCart(double price){}

    /**
     * vip界面提交信息
     */
    public void onFormSubmit(){}

    /**
     * 角色达成vip等级
     * @param level vip等级
     */
    public void onVipLevelUp(int level){}

    /**
     * These report hooks are also empty defaults. A subclass decides what, if anything, is sent
     * for each one.
     */
    public void reportUsersReceiveRedEnvelopes(){}

    public void reportUsersIndependentNaming(){}

    public void reportUsersReceiveGiftBags(){}

    public void reportInsufficientGoldCoins(){}

    /**
     * The server id is passed through as given; the base class checks nothing about its range.
     */
    public void reportGameServer(int serverId){}

    public void reportKeyPathOptimization(String level){}

    /**
     * 报告主城升级
     */
    public void reportMainCityUpgrade(int level){}

    /**
     * 持有游戏卡
     */
    public void onPassKeyGameCard(){}

    /**
     * 再次登录
     */
    public void on24hStay(){}

    /**
     *  次日留存
     */
    public void onNextDayStay(){}

    /**
     *  2日留存
     */
    public void on2dayStay(){}

    /**
     *  3日留存
     */
    public void on3dayStay(){}

    /**
     *  4日留存
     */
    public void on4dayStay(){}

    /**
     *  5日留存
     */
    public void on5dayStay(){}

    /**
     *  6日留存
     */
    public void on6dayStay(){}

    /**
     * 本周留存
     */
    public void onWeekStay(){}

    /**
     * 14日留存
     */
    public void on14dayStay(){}

    /**
     * 30日留存
     */
    public void on30dayStay(){}


}
