package com.lannorio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lannorio.abtest.ABTestAgent;
import com.lannorio.apm.ApmAgent;
import com.lannorio.appconvert.AppConvertAgent;
import com.lannorio.appsflyer.AppsFlyerAgent;
import com.lannorio.appsflyer.DefaultAppsFlyerAgent;
import com.lannorio.coolos.CoolOSAgent;
import com.lannorio.downloader.DefaultDownloaderAgent;
import com.lannorio.downloader.DownloaderAgent;
import com.lannorio.downloader.ESupportDownloaderType;
import com.lannorio.firebase.FirebaseAgent;
import com.lannorio.gdt.GdtActionAgent;
import com.lannorio.ks.DefaultKSAgent;
import com.lannorio.ks.DefaultKSReportAgent;
import com.lannorio.ks.KSAgent;
import com.lannorio.ks.KSReportAgent;
import com.lannorio.momoyu.MomoyuAgent;
import com.lannorio.openAD.AggregateADAgent;
import com.lannorio.openAD.DefaultAggregateADAgent;
import com.lannorio.openAD.ParallelAggregateADAgent;
import com.lannorio.pk.PKAgent;
import com.lannorio.purchase.PurchaseAgent;
import com.lannorio.rome.RomeAgent;
import com.lannorio.ui.floatingwindow.FloatingWindowAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import abtest.DefaultABTestAgent;
import defaultpurchase.DefaultPurchaseAgent;

@RunWith(RobolectricTestRunner.class)
public class AgentFallbackTest {
    @Test
    public void agentsWithNoSubclassAnswerThroughTheirFallbacks() {
        Object[][] agents = {
            {ABTestAgent.getInstance(), DefaultABTestAgent.class},
            {AppConvertAgent.getInstance(), AppConvertAgent.class},
            {GdtActionAgent.getInstance(), GdtActionAgent.class},
            {KSAgent.getInstance(), DefaultKSAgent.class},
            {KSReportAgent.getInstance(), DefaultKSReportAgent.class},
            {AppsFlyerAgent.getInstance(), DefaultAppsFlyerAgent.class},
            {AggregateADAgent.getInstance(), DefaultAggregateADAgent.class},
            {ParallelAggregateADAgent.getInstance(), ParallelAggregateADAgent.class},
            {PurchaseAgent.getInstance(), DefaultPurchaseAgent.class},
            {DownloaderAgent.getInstance(ESupportDownloaderType.Hades.ordinal()), DefaultDownloaderAgent.class},
            {DownloaderAgent.getInstance(ESupportDownloaderType.TGRP.ordinal()), DefaultDownloaderAgent.class},
            {ApmAgent.getInstance(), ApmAgent.class},
            {FirebaseAgent.getInstance(), FirebaseAgent.class},
            {RomeAgent.getInstance(), RomeAgent.class},
            {CoolOSAgent.getInstance(), CoolOSAgent.class},
            {MomoyuAgent.getInstance(), MomoyuAgent.class},
            {PKAgent.getInstance(), PKAgent.class},
            {FloatingWindowAgent.getInstance(), FloatingWindowAgent.class},
        };
        for (Object[] agent : agents) {
            assertEquals(agent[1], agent[0].getClass());
        }
        assertTrue(ParallelAggregateADAgent.isUseDefaultClass);
    }
}
