/*
 * Routes each IRNEngineService call through a hot-patch check and an API monitor before handing it
 * to one RNEngineService instance held in a field. Each method first packs its arguments into an
 * Object array, boxing primitives, and asks the Robust PatchProxy whether a patch handles the call
 * under that method's own string key. A non-null PatchProxyResult ends the call there, and
 * non-void methods return its payload cast to their declared type. Otherwise the method reports
 * its entry to the delegate's moduleApiMonitor, naming the module, interface, implementation,
 * method, parameter types and return type. It then calls the same method on the delegate with the
 * same arguments, while getProxy hands out the delegate itself and skips both steps.
 */
package com.bytedance.ttgame.module.rn;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.ttgame.module.rn.api.IRNCommonInterface;
import com.bytedance.ttgame.module.rn.api.IRNEngineService;
import com.bytedance.ttgame.module.rn.api.IRNPageListener;
import com.bytedance.ttgame.module.rn.api.IUnityNotificationListener;
import com.bytedance.ttgame.module.rn.api.IWindowOperationListener;
import com.bytedance.ttgame.module.rn.api.LinkDouYinAuthCallback;
import com.bytedance.ttgame.module.rn.api.ShareDouYinCallback;
import com.bytedance.ttgame.module.rn.api.ShowDouyinCardCallback;
import com.bytedance.ttgame.module.rn.api.WindowListener;
import com.bytedance.ttgame.module.rn.api.model.BundleVersionCallback;
import com.bytedance.ttgame.module.rn.api.model.CommonHttpRequestListener;
import com.bytedance.ttgame.module.rn.api.model.GeckoBundleManager;
import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeInterface;
import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The class keeps no state besides the delegate and the static patch hook, so any behaviour beyond
 * the check, the report and the forwarding comes from RNEngineService.
 */
public class Proxy__RNEngineService implements IRNEngineService{
		
	/**
	 * Static and public, so one value is shared by every instance and is passed as the third
	 * argument to every PatchProxy.proxy call below; it is not assigned in this class, and what
	 * the checks find depends on what it holds.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	
	/**
	 * Created when this wrapper is built, so each wrapper owns its own delegate. Every unpatched
	 * call reads its moduleApiMonitor field, so that monitor has to be non-null before any method
	 * here runs without a patch.
	 */
	private RNEngineService proxy = new RNEngineService();
	
	/**
	 * Returns the inner RNEngineService typed as the interface; calls made through that reference
	 * reach the delegate directly, with no patch check and no monitor report.
	 */
	public IRNEngineService getProxy(){
	    return this.proxy;
    }

	
	/**
	 * Shows the void form of the pattern: the check's result is only tested against null, so any
	 * non-null PatchProxyResult makes the method return at once and the delegate is never called.
	 */
	@Override
	public void addGeckoBundleManager(String name, GeckoBundleManager manager){
		// The array order is the order a patch sees the arguments in: name at index 0, manager at
		// index 1.
		if (com.meituan.robust.PatchProxy.proxy(new Object[]{name, manager}, this, changeQuickRedirect, false, "e83f6f4648559a81dac405c456f42afe")!= null) {
			return;
		}
		 // The report comes before the delegate call, so the entry is recorded even if the
		 // delegate then throws; a call answered by a patch is not reported at all.
		 proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "addGeckoBundleManager", new String[]{"java.lang.String", "com.bytedance.ttgame.module.rn.api.model.GeckoBundleManager"}, "void");
		proxy.addGeckoBundleManager(name, manager);
	}

	/**
	 * Two-argument overload. Both overloads report the method name appOpenMarketUrl, so only the
	 * type array, here {Activity, String}, tells their monitor entries apart.
	 */
	@Override
	public boolean appOpenMarketUrl(Activity activity, String url){
		// The non-void form keeps the result so its payload can become the return value.
		PatchProxyResult result = com.meituan.robust.PatchProxy.proxy(new Object[]{activity, url}, this, changeQuickRedirect, false, "31b2b86bfc052fa0bb57fec4985f3bb5");
		if (result != null) {
			// Casts the payload to Boolean and unboxes it, so a patch for this method has to
			// supply a Boolean object.
			return ((Boolean)result.result).booleanValue();
		}
		 // The last argument names the return type as the primitive boolean, not the boxed one
		 // used in the cast above.
		 proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "appOpenMarketUrl", new String[]{"android.app.Activity", "java.lang.String"}, "boolean");
		return proxy.appOpenMarketUrl(activity, url);
	}

	/**
	 * Five-argument overload with a raw Map, so neither the patch array nor the delegate gets any
	 * element type check. The arguments pass through in declared order, with listener last at
	 * index 4.
	 */
	@Override
	public boolean appOpenMarketUrl(Activity activity, String url, String extra, Map params, IRNPageListener listener){
		PatchProxyResult result = com.meituan.robust.PatchProxy.proxy(new Object[]{activity, url, extra, params, listener}, this, changeQuickRedirect, false, "e79c185b5eee12095c70d0f3fdf00e1c");
		if (result != null) {
			return ((Boolean)result.result).booleanValue();
		}
		 // The five type names line up one to one with the argument array built for the check.
		 proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "appOpenMarketUrl", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "java.util.Map", "com.bytedance.ttgame.module.rn.api.IRNPageListener"}, "boolean");
		return proxy.appOpenMarketUrl(activity, url, extra, params, listener);
	}

	/**
	 * scopes travels as a single element at index 1 of the argument array rather than being spread
	 * out, and the monitor names its type java.lang.String[].
	 */
	@Override
	public void authDouYinScope(Activity activity, String[] scopes, LinkDouYinAuthCallback callback){
		if (com.meituan.robust.PatchProxy.proxy(new Object[]{activity, scopes, callback}, this, changeQuickRedirect, false, "facaa05d7f0d0b5ab824a7d5f796faad")!= null) {
			return;
		}
		 proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "authDouYinScope", new String[]{"android.app.Activity", "java.lang.String[]", "com.bytedance.ttgame.module.rn.api.LinkDouYinAuthCallback"}, "void");
		proxy.authDouYinScope(activity, scopes, callback);
	}

	/**
	 * No arguments, so the check gets an empty Object array and the monitor an empty type array.
	 */
	@Override
	public String bundlePrePath(){
		PatchProxyResult result = com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f9ccdd663748ce4e73668dab442d0d53");
		if (result != null) {
			// A plain cast with no unboxing, so a patch may return null here and the caller
			// receives null.
			return ((String)result.result);
		}
		 proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "bundlePrePath", new String[0], "java.lang.String");
		return proxy.bundlePrePath();
	}

	/**
	 * Booleans are boxed as Byte, 1 for true and 0 for false. For example, checkupdate("x", true,
	 * false) passes {"x", 1, 0} to the check, while the monitor still reports both types as
	 * boolean.
	 */
	@Override
	public void checkupdate(String name, boolean force, boolean background){
		if (com.meituan.robust.PatchProxy.proxy(new Object[]{name, new Byte(force ? (byte) 1 : (byte) 0), new Byte(background ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ab643281ee8977e043b17fb9a4637ff5")!= null) {
			return;
		}
		 proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "checkupdate", new String[]{"java.lang.String", "boolean", "boolean"}, "void");
		proxy.checkupdate(name, force, background);
	}

	/**
	 * Returns the delegate's boolean unchanged unless a patch supplies one. windowName and
	 * listener keep indexes 1 and 2 in both paths.
	 */
	@Override
	public boolean closeRNWindow(Activity activity, String windowName, WindowListener listener){
		PatchProxyResult result = com.meituan.robust.PatchProxy.proxy(new Object[]{activity, windowName, listener}, this, changeQuickRedirect, false, "1b5cd232d8ed75091af3510281efe12b");
		if (result != null) {
			return ((Boolean)result.result).booleanValue();
		}
		 proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "closeRNWindow", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.module.rn.api.WindowListener"}, "boolean");
		return proxy.closeRNWindow(activity, windowName, listener);
	}

	/**
	 * Forwards the Context as given; this wrapper does not convert it to an application context.
	 */
	@Override
	public void copyCommonBundle(Context context){
		if (com.meituan.robust.PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "5ffba9bc50590c67201fa1e68697221f")!= null) {
			return;
		}
		 proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "copyCommonBundle", new String[]{"android.content.Context"}, "void");
		proxy.copyCommonBundle(context);
	}

	/**
	 * Raw List, passed by reference to both the check and the delegate with no element type check.
	 */
	@Override
	public void downloadGeckoPackage(List packages){
		if (com.meituan.robust.PatchProxy.proxy(new Object[]{packages}, this, changeQuickRedirect, false, "b6955379d9e425b61a2857cb59dc0f12")!= null) {
			return;
		}
		 proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "downloadGeckoPackage", new String[]{"java.util.List"}, "void");
		proxy.downloadGeckoPackage(packages);
	}

	@Override
	public String getAllBundleVersions(){
		// As with other no-argument methods here, the check's array has length zero.
		PatchProxyResult result = com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "92d1c408cf4a14aabea892927d637c7b");
		if (result != null) {
			return ((String)result.result);
		}
		 proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "getAllBundleVersions", new String[0], "java.lang.String");
		return proxy.getAllBundleVersions();
	}

	/**
	 * An int result: the patch payload is cast to Integer and unboxed with intValue. setBundleMode
	 * boxes its argument the same way.
	 */
	@Override
	public int getBundleMode(){
		PatchProxyResult result = com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c91309f56409d9206132f6225d8aff8b");
		if (result != null) {
			return ((Integer)result.result).intValue();
		}
		 proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "getBundleMode", new String[0], "int");
		return proxy.getBundleMode();
	}

	/**
	 * Returns the delegate's List reference as is; this wrapper makes no copy, so any changes the
	 * caller makes reach whatever list the delegate returned.
	 */
	@Override
	public List getOpenWindowList(){
		PatchProxyResult result = com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "eb47fc7a7520645d1920e00e2ac1d8d0");
		if (result != null) {
			return ((List)result.result);
		}
		 proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "getOpenWindowList", new String[0], "java.util.List");
		return proxy.getOpenWindowList();
	}

	/**
	 * Boolean getter; a patch must supply a Boolean payload, matching the Byte-boxed flag that
	 * setRNDebug passes on its own check.
	 */
	@Override
	public boolean getRNDebug(){
		PatchProxyResult result = com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "35414175b1a0d99ce9ca26b684c7ce88");
		if (result != null) {
			return ((Boolean)result.result).booleanValue();
		}
		 proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "getRNDebug", new String[0], "boolean");
		return proxy.getRNDebug();
	}

	/**
	 * Declared to return ArrayList rather than List, and the monitor reports java.util.ArrayList
	 * to match.
	 */
	@Override
	public ArrayList getReactPackages(){
		PatchProxyResult result = com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b0e86dbf7db4cd8d4acd311400daa90c");
		if (result != null) {
			return ((ArrayList)result.result);
		}
		 proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "getReactPackages", new String[0], "java.util.ArrayList");
		return proxy.getReactPackages();
	}

	/**
	 * The single Context argument sits at index 0 of the check's array.
	 */
	@Override
	public String getStoreRegionDevice(Context context){
		PatchProxyResult result = com.meituan.robust.PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "e5c2c906962f1208c43e9bba6fa520a9");
		if (result != null) {
			return ((String)result.result);
		}
		 proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "getStoreRegionDevice", new String[]{"android.content.Context"}, "java.lang.String");
		return proxy.getStoreRegionDevice(context);
	}

	/**
	 * Takes no Context, unlike getStoreRegionDevice, so its check array is empty.
	 */
	@Override
	public String getStoreRegionUser(){
		PatchProxyResult result = com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c7d58961e72cd50d4d610cc9290cf10c");
		if (result != null) {
			return ((String)result.result);
		}
		 proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "getStoreRegionUser", new String[0], "java.lang.String");
		return proxy.getStoreRegionUser();
	}

	/**
	 * Same argument shape as showRNWindow, but with its own patch key and method name, so a patch
	 * or monitor entry for one does not cover the other.
	 */
	@Override
	public void hideRNWindow(Activity activity, String windowName, IWindowOperationListener listener){
		if (com.meituan.robust.PatchProxy.proxy(new Object[]{activity, windowName, listener}, this, changeQuickRedirect, false, "9a46cf400bca3e3bf2f5708ed4304022")!= null) {
			return;
		}
		 proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "hideRNWindow", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.module.rn.api.IWindowOperationListener"}, "void");
		proxy.hideRNWindow(activity, windowName, listener);
	}

	/**
	 * The Activity is forwarded unchanged; any work done with it happens in the delegate.
	 */
	@Override
	public void initBundlePackages(Activity activity){
		if (com.meituan.robust.PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "91358001fc0ff7a304ffcbb4b3a549fa")!= null) {
			return;
		}
		 proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "initBundlePackages", new String[]{"android.app.Activity"}, "void");
		proxy.initBundlePackages(activity);
	}

	/**
	 * Returns int, not boolean, so the patch payload must be an Integer and the monitor reports
	 * the type int.
	 */
	@Override
	public int isEmulator(){
		PatchProxyResult result = com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "dfaa43f09773697afbf2dfc9b9f3e21e");
		if (result != null) {
			return ((Integer)result.result).intValue();
		}
		 proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "isEmulator", new String[0], "int");
		return proxy.isEmulator();
	}

	/**
	 * Boolean result unboxed from the payload when a patch answers; otherwise the delegate's value
	 * is returned directly.
	 */
	@Override
	public boolean isRNSupported(){
		PatchProxyResult result = com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "8f3849cac16002263f7e3e399732dd00");
		if (result != null) {
			return ((Boolean)result.result).booleanValue();
		}
		 proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "isRNSupported", new String[0], "boolean");
		return proxy.isRNSupported();
	}

	/**
	 * The method name is kept as jsFileExits in the monitor call too, so monitor entries carry
	 * that exact spelling.
	 */
	@Override
	public boolean jsFileExits(String path){
		PatchProxyResult result = com.meituan.robust.PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, "564eb9f20f4c91ab547c4aafd0a54c6d");
		if (result != null) {
			return ((Boolean)result.result).booleanValue();
		}
		 proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "jsFileExits", new String[]{"java.lang.String"}, "boolean");
		return proxy.jsFileExits(path);
	}

	/**
	 * The Bundle is passed by reference; whatever the delegate does with it acts on the caller's
	 * object.
	 */
	@Override
	public void openPage(Activity activity, Bundle bundle){
		if (com.meituan.robust.PatchProxy.proxy(new Object[]{activity, bundle}, this, changeQuickRedirect, false, "5653fe2e578c79c8c6fec3f41183f608")!= null) {
			return;
		}
		 proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "openPage", new String[]{"android.app.Activity", "android.os.Bundle"}, "void");
		proxy.openPage(activity, bundle);
	}

	/**
	 * Single Activity argument at index 0; the void form means a patch can stop the delegate from
	 * running by returning any non-null result.
	 */
	@Override
	public void popAllWindow(Activity activity){
		if (com.meituan.robust.PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "a50558748bd267c0ca64b1ad6da95fa4")!= null) {
			return;
		}
		 proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "popAllWindow", new String[]{"android.app.Activity"}, "void");
		proxy.popAllWindow(activity);
	}

	/**
	 * id is boxed as Integer at index 0 and url sits at index 1. For example, preFetchData(3, u)
	 * passes {3, u} to the check.
	 */
	@Override
	public void preFetchData(int id, String url){
		if (com.meituan.robust.PatchProxy.proxy(new Object[]{new Integer(id), url}, this, changeQuickRedirect, false, "209057543bdebd28e4e54e9e82bbef4a")!= null) {
			return;
		}
		 proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "preFetchData", new String[]{"int", "java.lang.String"}, "void");
		proxy.preFetchData(id, url);
	}

	/**
	 * Same shape as preFetchData, with a separate key and method name, so the two can be patched
	 * or monitored apart.
	 */
	@Override
	public void preFetchImage(int id, String url){
		if (com.meituan.robust.PatchProxy.proxy(new Object[]{new Integer(id), url}, this, changeQuickRedirect, false, "fa19946e53df0f764a60475d6d548786")!= null) {
			return;
		}
		 proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "preFetchImage", new String[]{"int", "java.lang.String"}, "void");
		proxy.preFetchImage(id, url);
	}

	/**
	 * Takes only a callback; any result reaches the caller through it, since the method itself
	 * returns nothing.
	 */
	@Override
	public void queryDouYinLinkInfo(LinkDouYinAuthCallback callback){
		if (com.meituan.robust.PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, "9b7c5326621960bd001c0a9ce4dd1d1a")!= null) {
			return;
		}
		 proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "queryDouYinLinkInfo", new String[]{"com.bytedance.ttgame.module.rn.api.LinkDouYinAuthCallback"}, "void");
		proxy.queryDouYinLinkInfo(callback);
	}

	/**
	 * Overload taking ICommonBridgeInterface. Java picks between the two overloads at compile time
	 * from the argument's static type, and the monitor's type array records which one ran.
	 */
	@Override
	public void registerRNAPI(ICommonBridgeInterface bridgeInterface){
		if (com.meituan.robust.PatchProxy.proxy(new Object[]{bridgeInterface}, this, changeQuickRedirect, false, "2639d090a60bdfd04a2ba8a7f1e6629c")!= null) {
			return;
		}
		 proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "registerRNAPI", new String[]{"com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeInterface"}, "void");
		proxy.registerRNAPI(bridgeInterface);
	}

	/**
	 * Overload taking ICommonBridgeListener; its patch key differs from the other overload's, so
	 * the two are checked separately.
	 */
	@Override
	public void registerRNAPI(ICommonBridgeListener listener){
		if (com.meituan.robust.PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, "921230001f8c582810e633c047b79a90")!= null) {
			return;
		}
		 proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "registerRNAPI", new String[]{"com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeListener"}, "void");
		proxy.registerRNAPI(listener);
	}

	/**
	 * Single listener at index 0; the monitor records its fully qualified interface name.
	 */
	@Override
	public void registerRNUnityNotificationListener(IUnityNotificationListener listener){
		if (com.meituan.robust.PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, "b38db192f465e9eddd977cb532d038c9")!= null) {
			return;
		}
		 proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "registerRNUnityNotificationListener", new String[]{"com.bytedance.ttgame.module.rn.api.IUnityNotificationListener"}, "void");
		proxy.registerRNUnityNotificationListener(listener);
	}

	/**
	 * Three of the four arguments are Strings, so only their position keeps them apart: windowName
	 * at index 1, eventName at 2 and params at 3, in the array, the type list and the delegate
	 * call alike.
	 */
	@Override
	public void sendEventToRN(Activity activity, String windowName, String eventName, String params){
		if (com.meituan.robust.PatchProxy.proxy(new Object[]{activity, windowName, eventName, params}, this, changeQuickRedirect, false, "eb7020a08c329a55534347a5b178e47e")!= null) {
			return;
		}
		 proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "sendEventToRN", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "java.lang.String"}, "void");
		proxy.sendEventToRN(activity, windowName, eventName, params);
	}

	/**
	 * data is a raw Map passed by reference between name at index 0 and extra at index 2.
	 */
	@Override
	public void sendMessageToGame(String name, Map data, String extra){
		if (com.meituan.robust.PatchProxy.proxy(new Object[]{name, data, extra}, this, changeQuickRedirect, false, "b221ed4543dc56167db6d7db0fdbddbf")!= null) {
			return;
		}
		 proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "sendMessageToGame", new String[]{"java.lang.String", "java.util.Map", "java.lang.String"}, "void");
		proxy.sendMessageToGame(name, data, extra);
	}

	/**
	 * Seven arguments in declared order. timeout is boxed as Integer at index 5 and listener sits
	 * at index 6, and the type list has "int" at the same position 5.
	 */
	@Override
	public void sendRequest(String method, String url, Map headers, Map params, String body, int timeout, CommonHttpRequestListener listener){
		if (com.meituan.robust.PatchProxy.proxy(new Object[]{method, url, headers, params, body, new Integer(timeout), listener}, this, changeQuickRedirect, false, "a712a88bbdf5a1b5ba5a95014ae39024")!= null) {
			return;
		}
		 proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "sendRequest", new String[]{"java.lang.String", "java.lang.String", "java.util.Map", "java.util.Map", "java.lang.String", "int", "com.bytedance.ttgame.module.rn.api.model.CommonHttpRequestListener"}, "void");
		proxy.sendRequest(method, url, headers, params, body, timeout, listener);
	}

	/**
	 * mode is boxed as Integer before the check; the value reaches the delegate unchanged, with no
	 * range check in this wrapper.
	 */
	@Override
	public void setBundleMode(int mode){
		if (com.meituan.robust.PatchProxy.proxy(new Object[]{new Integer(mode)}, this, changeQuickRedirect, false, "0730b95edb8d1d8288abcca709a42c1e")!= null) {
			return;
		}
		 proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "setBundleMode", new String[]{"int"}, "void");
		proxy.setBundleMode(mode);
	}

	/**
	 * Single String at index 0; any validation of the name is left to the delegate.
	 */
	@Override
	public void setCommonPackage(String packageName){
		if (com.meituan.robust.PatchProxy.proxy(new Object[]{packageName}, this, changeQuickRedirect, false, "c8abfbea3aa859b217e96e046857d047")!= null) {
			return;
		}
		 proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "setCommonPackage", new String[]{"java.lang.String"}, "void");
		proxy.setCommonPackage(packageName);
	}

	/**
	 * The level is passed as a String, unparsed by this wrapper.
	 */
	@Override
	public void setDeviceLevel(String level){
		if (com.meituan.robust.PatchProxy.proxy(new Object[]{level}, this, changeQuickRedirect, false, "65bd87a568e218e37003c6585c1c7ec6")!= null) {
			return;
		}
		 proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "setDeviceLevel", new String[]{"java.lang.String"}, "void");
		proxy.setDeviceLevel(level);
	}

	/**
	 * Boxed as Byte 1 or 0 for the check, as with the other boolean setters here.
	 */
	@Override
	public void setFreshMode(boolean enabled){
		if (com.meituan.robust.PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "af5f8e67442cae11d3bf66c3c0f272ed")!= null) {
			return;
		}
		 proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "setFreshMode", new String[]{"boolean"}, "void");
		proxy.setFreshMode(enabled);
	}

	/**
	 * Forwards the interface reference itself, so the delegate holds the caller's object rather
	 * than a wrapper.
	 */
	@Override
	public void setIRNCommonInterface(IRNCommonInterface commonInterface){
		if (com.meituan.robust.PatchProxy.proxy(new Object[]{commonInterface}, this, changeQuickRedirect, false, "b03acae9a76f3820278ab891eef45eed")!= null) {
			return;
		}
		 proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "setIRNCommonInterface", new String[]{"com.bytedance.ttgame.module.rn.api.IRNCommonInterface"}, "void");
		proxy.setIRNCommonInterface(commonInterface);
	}

	/**
	 * The method name setPrelodPackage is reported as spelled, and the ArrayList is passed by
	 * reference.
	 */
	@Override
	public void setPrelodPackage(ArrayList packages){
		if (com.meituan.robust.PatchProxy.proxy(new Object[]{packages}, this, changeQuickRedirect, false, "8db11350252616b725c9d5787f10b03d")!= null) {
			return;
		}
		 proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "setPrelodPackage", new String[]{"java.util.ArrayList"}, "void");
		proxy.setPrelodPackage(packages);
	}

	/**
	 * debug is boxed as Byte, so setRNDebug(true) passes {1} to the check, and the monitor reports
	 * the type boolean.
	 */
	@Override
	public void setRNDebug(boolean debug){
		if (com.meituan.robust.PatchProxy.proxy(new Object[]{new Byte(debug ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "23c8ad4acf3c14ab0de5ba79a285d53c")!= null) {
			return;
		}
		 proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "setRNDebug", new String[]{"boolean"}, "void");
		proxy.setRNDebug(debug);
	}

	/**
	 * Same Byte boxing as setFreshMode and setRNDebug, with its own patch key.
	 */
	@Override
	public void setResizeMode(boolean enabled){
		if (com.meituan.robust.PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "838fae110557b7b8b22ffef527fa9553")!= null) {
			return;
		}
		 proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "setResizeMode", new String[]{"boolean"}, "void");
		proxy.setResizeMode(enabled);
	}

	/**
	 * Declared with HashMap rather than Map, and the monitor names java.util.HashMap to match.
	 */
	@Override
	public void shareDouYinContent(Activity activity, HashMap params, ShareDouYinCallback callback){
		if (com.meituan.robust.PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, "81fd1c6ce2ebef324b4114e44f70348f")!= null) {
			return;
		}
		 proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "shareDouYinContent", new String[]{"android.app.Activity", "java.util.HashMap", "com.bytedance.ttgame.module.rn.api.ShareDouYinCallback"}, "void");
		proxy.shareDouYinContent(activity, params, callback);
	}

	/**
	 * Same argument shape as shareDouYinContent but with a different callback type, which the
	 * monitor's third type name records.
	 */
	@Override
	public void showDouYinCard(Activity activity, HashMap params, ShowDouyinCardCallback callback){
		if (com.meituan.robust.PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, "05eeffb86f1fc78d3c34a0c804b2e21c")!= null) {
			return;
		}
		 proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "showDouYinCard", new String[]{"android.app.Activity", "java.util.HashMap", "com.bytedance.ttgame.module.rn.api.ShowDouyinCardCallback"}, "void");
		proxy.showDouYinCard(activity, params, callback);
	}

	/**
	 * Shares its argument types with hideRNWindow; the listener at index 2 is passed to the
	 * delegate unchanged.
	 */
	@Override
	public void showRNWindow(Activity activity, String windowName, IWindowOperationListener listener){
		if (com.meituan.robust.PatchProxy.proxy(new Object[]{activity, windowName, listener}, this, changeQuickRedirect, false, "1b1e998f5e74e554fb855f0bf9806ccc")!= null) {
			return;
		}
		 proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "showRNWindow", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.module.rn.api.IWindowOperationListener"}, "void");
		proxy.showRNWindow(activity, windowName, listener);
	}

	/**
	 * Single Activity argument; the void form lets a patch skip the delegate entirely.
	 */
	@Override
	public void showTestPage(Activity activity){
		if (com.meituan.robust.PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "2b430080c942d1b3d5dd2eae0448e2da")!= null) {
			return;
		}
		 proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "showTestPage", new String[]{"android.app.Activity"}, "void");
		proxy.showTestPage(activity);
	}

	/**
	 * No arguments and no result, so the check's only effect is deciding whether the delegate
	 * runs.
	 */
	@Override
	public void startByteSync(){
		if (com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "226ade5bf45c166519e0afa8684221f6")!= null) {
			return;
		}
		 proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "startByteSync", new String[0], "void");
		proxy.startByteSync();
	}

	/**
	 * Same empty-array form as startByteSync, with a separate key and method name, so the two can
	 * be patched or monitored on their own.
	 */
	@Override
	public void startSync(){
		if (com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "74e5da9461ccc96169991cb52fab9378")!= null) {
			return;
		}
		 proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "startSync", new String[0], "void");
		proxy.startSync();
	}

	/**
	 * The callback is the only way a result reaches the caller; a patch that answers the check
	 * decides whether it is ever called.
	 */
	@Override
	public void updateLocalBundleVersion(BundleVersionCallback callback){
		if (com.meituan.robust.PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, "b3df1a1d720547df551a71dc92a7bb77")!= null) {
			return;
		}
		 proxy.moduleApiMonitor.onProxyApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "updateLocalBundleVersion", new String[]{"com.bytedance.ttgame.module.rn.api.model.BundleVersionCallback"}, "void");
		proxy.updateLocalBundleVersion(callback);
	}

}
