/*
 * Connects RocketCn's deeplink component to a UGInitListener that may be registered after deeplink
 * events arrive. ugInit installs a DeeplinkCallback; while no listener is set, the clipboard text
 * and scheme are stored in two one-slot caches. setUgInitListener replays whatever is cached once
 * and clears the flags. onApplicationCreate starts this by calling ugInit through
 * UGAgent.getInstance(), and onNewIntent hands new intents to the component for parsing.
 */
package com.lannorio.rocketcn;

import android.app.Application;
import android.content.Intent;

import com.bytedance.ttgame.module.deeplink.api.IDeeplinkService;
import com.bytedance.ttgame.module.deeplink.api.callback.DeeplinkCallback;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.lannorio.Logger.Logger;
import com.lannorio.ug.UGAgent;
import com.lannorio.ug.UGInitListener;

public class RocketCNUGAgent extends UGAgent {

    private UGInitListener ugInitListener = null;

    /**
     * Holds one value only; a second clipboard event before a listener is set overwrites the
     * first.
     */
    private static class ClipboardCache{

        private ClipboardCache(){
            clipboardText = null;
            isFilled = false;
        }
        public boolean isFilled;
        private String clipboardText;
    }

    private static class SchemeCache{
        private SchemeCache(){
            scheme = null;
            isFilled = false;
        }
        private boolean isFilled;
        private String scheme;
    }

    private final SchemeCache schemeCache = new SchemeCache();
    private final ClipboardCache clipboardCache = new ClipboardCache();

    private boolean isRegisterInitListener(){
        return ugInitListener != null;
    }

    @Override
    public void ugInit(Application application) {
        DeeplinkCallback deeplinkCallback = new DeeplinkCallback() {
            @Override
            public void dealWithClipboard(boolean fromClipboard, String text) {
                Logger.i("RocketCNUG","dealWithClipboard: "+text);
                // When a listener exists the event goes straight through, and the flag is cleared
                // so an older cached value is not replayed later.
                if(isRegisterInitListener()){
                    ugInitListener.onDealwithClipboard(text);
                    clipboardCache.isFilled = false;
                }else{
                    clipboardCache.clipboardText = text;
                    clipboardCache.isFilled = true;
                }
            }

            @Override
            public void dealWithSchema(String scheme) {
                Logger.i("RocketCNUG","dealWithSchema\uff1a "+scheme);
                if(isRegisterInitListener()){
                    ugInitListener.onDealwithScheme(scheme);
                    schemeCache.isFilled = false;
                }else {
                    schemeCache.scheme = scheme;
                    schemeCache.isFilled = true;
                }
            }
        };
        IDeeplinkService deeplinkService = RocketCn.getInstance().getComponent(IDeeplinkService.class);
        deeplinkService.initDeeplinkCallback(deeplinkCallback);
        Logger.i("RocketCNUG","ug init complete");

    }

    @Override
    public void setUgInitListener(UGInitListener ugInitListener) {
        Logger.i("RocketCNUG","setUgInitListener");
        this.ugInitListener = ugInitListener;
        if( ugInitListener != null ){
            Logger.i("RocketCNUG","setUgInitListener worked");
            // The scheme is replayed before the clipboard text. A null listener leaves the caches
            // untouched, and later events go back to being cached.
            if (schemeCache.isFilled){
                this.ugInitListener.onDealwithScheme(schemeCache.scheme);
                schemeCache.isFilled = false;
            }
            if (clipboardCache.isFilled){
                this.ugInitListener.onDealwithClipboard(clipboardCache.clipboardText);
                clipboardCache.isFilled = false;
            }
        }else {
            Logger.i("RocketCNUG","ugInitListener can't be null");
        }

    }

    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);
        Logger.i("RocketCNUG","initialize UG module in ug agent");
        // ugInit is called on the instance returned by UGAgent.getInstance() rather than directly
        // on this object.
        UGAgent.getInstance().ugInit(application);
    }

    @Override
    public void onNewIntent(Intent intent) {
        IDeeplinkService deeplinkService = RocketCn.getInstance().getComponent(IDeeplinkService.class);
        // Only hands the intent to the deeplink component; any result is expected through the
        // callback installed in ugInit.
        deeplinkService.parseNewIntent(intent);
    }
}
