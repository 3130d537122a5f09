/*
 * Ties the app view's controllers together. The constructor makes the interstitial controller for
 * free builds that have an activity, plus a 5 s timer whose tick asks the system UI hider to hide.
 * afterPreload takes the stage, optionally builds the banner, prepares the screen, lays it out,
 * listens for resize and touch, and starts the timer. Because each touch restarts the timer,
 * system UI hides 5 s after the last touch. dispose releases owned controllers and listeners; the
 * stage-bound ones are only handled once afterPreload has set the stage. requestSleep and
 * releaseSleep throw unless called on the GL thread.
 */
package yo.app.view;

import rs.lib.D;
import rs.lib.DeviceProfile;
import rs.lib.event.Event;
import rs.lib.event.EventListener;
import rs.lib.pixi.Stage;
import rs.lib.util.Timer;

import yo.app.App;
import yo.app.view.ads.BannerController;
import yo.app.view.ads.InterstitialController;
import yo.app.view.screen.AppScreen;
import yo.app.view.tutorial.TutorialController;
import yo.app.view.tutorial.TutorialInspectorTouchController;
import yo.host.model.HostModel;
import yo.host.model.options.OptionsUi;
import yo.host.view.WaitScreenController;

public class AppController {
App myApp;
private Stage myStage;

private EventListener onStageResize = new EventListener(){
	public void onEvent(Event e) {
		layout();
	}
};

private EventListener onStageTouch = new EventListener(){
	@Override
	public void onEvent(Event event) {
		// Keeps a late touch during dispose from re-arming the timer.
		if(myIsDisposing)return;
		// a touch re-arms the system UI auto-hide
		myHideSystemUiTimer.start();
	}
};

/**
 * Set at the start of dispose and never cleared.
 */
boolean myIsDisposing;
private BannerController myBannerController;
private WaitScreenController myWaitScreenController;
private InterstitialController myInterstitialController;
private TutorialController myTutorialController;
private static final long SYSTEM_UI_AUTO_HIDE_MS = 5000;
/**
 * Created in the constructor but only started in afterPreload and on touch; onSingleStageDetach
 * stops it.
 */
Timer myHideSystemUiTimer;
private EventListener onSystemUiAutoHideTick = new EventListener(){

	@Override
	public void onEvent(Event e) {
		// The hider may be absent or disabled, in which case the tick does nothing.
		if(myApp.getAdapter().getSystemUiHider()!=null && myApp.getAdapter().getSystemUiHider().isEnabled()) {
			myApp.getAdapter().getSystemUiHider().requestHide();
		}
	}
	
};

private TutorialInspectorTouchController myTutorialInspectorController;
	
public AppController(App app) {
	myApp = app;
	
	// Only free builds with an activity get interstitials.
	if(HostModel.isFree()) {
		if(myApp.getAdapter().getAppActivity()!=null) {
			myInterstitialController = new InterstitialController(app);
		}
	}

	myHideSystemUiTimer = new Timer(SYSTEM_UI_AUTO_HIDE_MS, 1);
	myHideSystemUiTimer.onTick.add(onSystemUiAutoHideTick);
	

}

public void dispose() {
	myIsDisposing = true;
	
	if(myBannerController!=null) {
		myBannerController.dispose();
		myBannerController = null;
	}
	
	if(myInterstitialController!=null) {
		myInterstitialController.dispose();
		myInterstitialController = null;
	}
	
	// Stage listeners, tutorial controllers and the timer listener are released here only when
	// afterPreload has run.
	if(myStage != null) {
        myStage.onResize.remove(this.onStageResize);
        myStage.onMotion.remove(this.onStageTouch);
        
        if(myTutorialInspectorController!=null) {
        	myTutorialInspectorController.dispose();
        	myTutorialInspectorController = null;
        }
        
        if(myTutorialController!=null) {
        	myTutorialController.dispose();
        	myTutorialController = null;
        }
        
        if(myWaitScreenController!=null) {
        	myWaitScreenController.dispose();
        	myWaitScreenController = null;
        }
        myHideSystemUiTimer.onTick.remove(onSystemUiAutoHideTick);
    }

}


public void afterPreload() {
	
	AppView view = myApp.getView();
	myStage = view.getStage();
	AppScreen screen = view.screen;
	
	// The banner is only created when the role is not 3 and the adapter has an ads container.
	if(myApp.getRole()!=3 && myApp.getAdapter().getAdsContainer()!=null) {
		myBannerController = new BannerController(this.myApp);
		myBannerController.afterPreload();
	}
	
	screen.afterPreload();
	
	// Lays out once now, since the resize listener added next only covers later size changes.
	layout();
	myStage.onResize.add(this.onStageResize);
	myStage.onMotion.add(this.onStageTouch);
	
	
	myHideSystemUiTimer.start();
	
	// On TV outside role 2, the forecast panel is focused, but only in debug builds.
	if(DeviceProfile.isTv && myApp.getRole()!=2) {
		if(D.debug) {
			screen.getForecastPanelController().requestView().setFocused(true);
		}
	}

}
final void layout() {
	AppView view = myApp.getView();
	Stage stage = view.getStage();
	AppScreen screen = view.screen;
	// The screen always fills the whole stage.
	screen.setSize(stage.getWidth(), stage.getHeight());
}

public void requestSleep() {
	if(Thread.currentThread() != myApp.glThreadController.getThread()) throw new RuntimeException("not GL thread");
	AppView view = myApp.getView();
	// A missing view is logged and ignored, and a missing screen is skipped silently.
	if(view == null) {
		D.severe("AppController.requestSleep(), getView() is null");
		return;
	}
	AppScreen screen = view.screen;
	if(screen == null) return;
	screen.requestSleep();
}


public void releaseSleep() {
	if(Thread.currentThread() != myApp.glThreadController.getThread()) throw new RuntimeException("not GL thread");
	AppView view = myApp.getView();
	AppScreen screen = view.screen;
	screen.releaseSleep();
}

public void setWaitScreenController(WaitScreenController value) {
	myWaitScreenController = value;
}

public WaitScreenController getWaitScreenController() {
	return myWaitScreenController;
}

public BannerController getBannerController() {
	return myBannerController;
}

public InterstitialController getInterstitialController() {
	return myInterstitialController;
}


/**
 * Created on first request and reused until dispose.
 */
public TutorialController requestTutorialController() {
	if(myTutorialController==null) {
		myTutorialController = new TutorialController(myApp);
	}
	return myTutorialController;
}

public Stage getStage() {
	return myStage;
}

public TutorialInspectorTouchController requestTutorialInspectorController() {
	if(myTutorialInspectorController == null) {
		myTutorialInspectorController = new TutorialInspectorTouchController(myApp);
	}
	return myTutorialInspectorController;
}

public void openMainMenu() {
	myApp.getAdapter().getAppActivity().openOptionsMenu();
}

public void switchFullHud() {
	AppScreen screen = myApp.getView().screen;
	// Flips the stored full-HUD option, then invalidate and apply make the screen redraw with it.
	OptionsUi.setFullHud(!OptionsUi.isFullHud());
	screen.invalidate();
	screen.apply();
}

public Runnable onSingleStageDetach = new Runnable() {
	
	@Override
	public void run() {
		// Stops the pending system UI hide.
		myHideSystemUiTimer.stop();
	}
};

public Runnable onLocationTap  = new Runnable() {
	
	@Override
	public void run() {
		AppController appController = myApp.getController();
		// Goes through the app's controller to get or create the tutorial inspector and shows the
		// header tutorial over the location view.
		appController.requestTutorialInspectorController().skin.createInspectorHeaderTutorial(myApp.getUiFacade().getLocationView());
		
	}
};
}
