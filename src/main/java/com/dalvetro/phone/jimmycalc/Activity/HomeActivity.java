/*
 * Runs the home screen. It registers or logs in the account, keeps the name, avatar, score and
 * badge views in step with UserPrefs, and routes clicks and bus messages to the other screens and
 * popups. Every onClick branch calls doInfoCheck before opening its screen or cost popup.
 * doInfoCheck lets an action through only when the network is up, the account is logged in and a
 * grade is set; otherwise it starts registration, a user-info fetch or GradeSetActivity. The time
 * field and the isCurrent flag, written by onEvent and onDestroy, gate the WeChat button listeners
 * and both popups.
 */
package com.dalvetro.phone.jimmycalc.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.AppHelpers;

import app.event.EventBusManager;
import app.event.EventMessage;
import app.image.ImageLoader;
import app.level.LevelBadges;
import app.log.LogUtil;
import app.log.NetworkUtils;
import app.mapper.ActionTypeMapper;
import app.net.StringResultListener;
import app.net.MathApi;
import app.net.params.PrefsUtil;
import app.net.params.VolumeController;
import app.prefs.BgmPlayer;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;
import app.ui.handlers.HomeClickDispatcher;
import app.ui.handlers.HomeCoinCallback;
import app.ui.handlers.HomeCoinRefreshTask;
import app.ui.handlers.HomeDecrementClickListener;
import app.ui.handlers.HomeAudioPopupDismissListener;
import app.ui.handlers.HomeCoinPopupDismissListener;
import app.ui.handlers.HomeIncrementClickListener;

import helper.QuestionHelper;

import com.dalvetro.phone.jimmycalc.R;
import com.dalvetro.phone.jimmycalc.Activity.Rank.NaComRankActivity;
import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipLaunchActivity;
import com.dalvetro.phone.jimmycalc.Activity.User.MyUserInfoActivity;
import com.dalvetro.phone.jimmycalc.Activity.square.SquareActivity;
import com.dalvetro.phone.jimmycalc.Bean.Event;
import com.dalvetro.phone.jimmycalc.Utils.others.MarqueeTextView;
import com.dalvetro.phone.jimmycalc.application.CALCApplication;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseActivity implements
		View.OnClickListener {
	public MarqueeTextView naScoreTxt, userVipTxt;
	public ImageView wechatLogin, rankBtn, trainBtn, combatBtn, naVipImg,
			shopBtn, spaceShipBtn, userHeadImg, sparkLeft, sparkRight;
	public TextView allCoinTxt;
	public RelativeLayout addCoinLayout;
	/**
	 * Each popup field holds at most the latest popup of its kind. The show methods dismiss and
	 * drop any earlier one before building a new one, and set the field to null if showing fails.
	 */
	public PopupWindow chargePopupWindow, comOnPopupWindow;
	public Animation animation;
	/**
	 * Created only in onClick's volume check for train and combat. showComOnPopupWindow and
	 * showVolumeLevel read it, so they need that check to have run first.
	 */
	public VolumeController audioManager;
	/**
	 * Milliseconds of the last WeChat login or logout event seen by onEvent. The WeChat button
	 * listeners refuse clicks within 30000 ms of it, and starting at 0 lets the first click
	 * through.
	 */
	public long time = 0;
	/**
	 * Added to EventBusManager's listener list in onCreate and removed in onDestroy, both times
	 * under that list's monitor.
	 */
	public HomeEventListener listener = new HomeEventListener();

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stores the default display's pixel width and height in PrefsUtil under "width" and
		// "height" before the layout is set.
		Display dis = getWindowManager().getDefaultDisplay();
		int w = dis.getWidth();
		int h = dis.getHeight();
		PrefsUtil.putInt("width", w);
		PrefsUtil.putInt("height", h);
		setContentView(R.layout.activity_home);
		// Starts "competbgm", the same track playBackgroundMusic(false) picks, so a later call
		// with false leaves it playing.
		BgmPlayer.getInstance().playTrack("competbgm");
		// 检测当前的流量状态
		if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
			// With no network only a toast is shown; the rest of setup below still runs.
			AppUtils.showToast("当前无网络");
		} else {
			NetworkInfo activeInfo = ((ConnectivityManager) getApplicationContext()
					.getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			// A mobile active network gets a data-usage warning. Otherwise the active network is
			// read again and warned about only if its subtype is LTE.
			boolean isMobile = activeInfo != null
					&& activeInfo.getType() == ConnectivityManager.TYPE_MOBILE;
			if (!isMobile) {
				NetworkInfo lteInfo = ((ConnectivityManager) getApplicationContext()
						.getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
				if (lteInfo != null && lteInfo.isAvailable()
						&& lteInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_LTE) {
					AppUtils.showToast("请注意流量使用情况");
				}
			} else {
				AppUtils.showToast("请注意流量使用情况");
			}
		}
		// 获取事件总线的实例并注册监听
		EventBusManager bus = EventBusManager.getInstance();
		// The listener list is shared, so both this add and the removal in onDestroy hold its
		// monitor.
		synchronized (bus.listeners) {
			bus.listeners.add(listener);
		}

		allCoinTxt = (TextView) findViewById(R.id.home_txt_allcoin);
		rankBtn = (ImageView) findViewById(R.id.home_rank);
		shopBtn = (ImageView) findViewById(R.id.home_shop);
		spaceShipBtn = (ImageView) findViewById(R.id.home_img_victory);
		trainBtn = (ImageView) findViewById(R.id.home_train);
		combatBtn = (ImageView) findViewById(R.id.home_combat);
		wechatLogin = (ImageView) findViewById(R.id.home_wechat_login);
		addCoinLayout = (RelativeLayout) findViewById(R.id.home_bac_addcoin);
		naScoreTxt = (MarqueeTextView) findViewById(2131296631);
		userHeadImg = (ImageView) findViewById(R.id.home_img_userhead);
		userVipTxt = (MarqueeTextView) findViewById(R.id.home_txt_username);
		naVipImg = (ImageView) findViewById(2131296630);
		// Each of the nine views gets its own HomeClickDispatcher, with indices 0 to 8 in this
		// order.
		rankBtn.setOnClickListener(new HomeClickDispatcher(this, 0));
		shopBtn.setOnClickListener(new HomeClickDispatcher(this, 1));
		spaceShipBtn.setOnClickListener(new HomeClickDispatcher(this, 2));
		trainBtn.setOnClickListener(new HomeClickDispatcher(this, 3));
		combatBtn.setOnClickListener(new HomeClickDispatcher(this, 4));
		// updateWechatButton, run through updateUserViewImpl and again at the end of onCreate,
		// sets a new listener on wechatLogin that replaces this one.
		wechatLogin.setOnClickListener(new HomeClickDispatcher(this, 5));
		userHeadImg.setOnClickListener(new HomeClickDispatcher(this, 6));
		userVipTxt.setOnClickListener(new HomeClickDispatcher(this, 7));
		addCoinLayout.setOnClickListener(new HomeClickDispatcher(this, 8));
		// Placeholder text; updateUserViewImpl overwrites it with User_Name or its default.
		userVipTxt.setText("银河漫游");
		updateUserViewImpl();
		/***********AC旋转动画**************/
		sparkLeft=(ImageView)findViewById(R.id.ac_home_img_ac1);
		sparkRight=(ImageView)findViewById(R.id.ac_home_img_ac2);
		// One Animation instance drives both spark images.
		animation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.spark_rotate);
		sparkLeft.setAnimation(animation);
		sparkRight.setAnimation(animation);
		sparkLeft.startAnimation(animation);
		sparkRight.startAnimation(animation);
		/***********AC旋转动画结束**************/
		registerAccount();
		// HomeCoinRefreshTask runs on a new plain thread, not on the UI thread.
		new Thread(new HomeCoinRefreshTask(this)).start();
		updateWechatButton();
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Each return to this screen refetches the new-message count and refreshes the user views
		// and info, without the grade check.
		MathApi.getInstance().getNewMessageNum(new HomeCoinCallback(this));
		updateUserViewImpl();
		updateUserInfo(false);
		Log.d("json", "調用了onResume");
	}

	/**
	 * 未注册账号通过该方法对账号进行注册，已注册则直接登录
	 */
	public final void registerAccount() {
		// An unregistered account registers first and only logs in from the success callback. The
		// return keeps the login path below from running before registration finishes. A failed
		// registration does nothing here; doInfoCheck calls this method again while isLoggedIn is
		// false.
		if(!UserPrefs.getInstance().isLoggedIn()) {
			MathApi.getInstance().register(new StringResultListener() {
				@Override
				public void onSuccess(String result) {
					LogUtil.logDebug("账号注册成功:"
							+ UserPrefs.getInstance().getPref("User_ID", ""));
					doLogin();
					// Passing true lets the fetched grade open GradeSetActivity for a new account.
					updateUserInfo(true);
					MathApi.getInstance().getPointLevel(new EmptyRegisterCallback());
					MathApi.getInstance().getDictionary();
				}
				
				@Override
				public void onFailure(String errorMessage) {}
			});
			return;
		}
		// Path for an account that is already registered: it loads point level and dictionary,
		// logs in and refreshes info without the grade check.
		MathApi.getInstance().getPointLevel(new EmptyLoginCallback());
		MathApi.getInstance().getDictionary();
		doLogin();
		updateUserInfo(false);
	}

	/**
	 * 从服务器获取当前用户信息，checkGrade 为 true 且未设置年级时打开年级设置
	 */
	public final void updateUserInfo(final boolean checkGrade) {
		// No request is sent when QuestionHelper.prefEquals holds for the User_ID preference.
		if (QuestionHelper.prefEquals("User_ID", "", "")) {
			return;
		}
		MathApi.getInstance().getUserInfo(UserPrefs.getInstance().getPref("User_ID", ""),
				new StringResultListener() {
					@Override
					public void onSuccess(String result) {
						// updateUserViewImpl posts to the UI thread, so the view updates run there
						// whatever thread delivers this callback.
						updateUserViewImpl();
						if (!checkGrade) {
							return;
						}
						// gradeTypeMap is nonzero only at ordinal(1), so grade value 1 reaches
						// case 1 and opens GradeSetActivity; other grades fall to default.
						// doInfoCheck treats grade 1 the same way.
						switch (HomeSwitchMaps.gradeTypeMap[ActionTypeMapper.ordinal(UserPrefs.getInstance().getUserGrade())]) {
						case 1:
							startActivity(new Intent(HomeActivity.this,
									GradeSetActivity.class));
							break;
						default:
							break;
						}
					}

					@Override
					public void onFailure(String errorMessage) {
					}
				});
	}

	/**
	 * 实现所有自定义消息的处理
	 * 
	 * @param message
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void CommonEventAction(EventMessage message) {
		// Message types map through eventTypeMap: 2 goes to case 1 (competbgm), 3 to case 2
		// (competplaybgm), 4 to case 3 (login and info refresh) and 11 to case 5. Type 6 maps to
		// 4, which has no case here, and unmapped types read 0 and hit default.
		switch (HomeSwitchMaps.eventTypeMap[ActionTypeMapper.ordinal(message.type)]) {
		case 1:
			playBackgroundMusic(false);
			break;
		case 2:
			playBackgroundMusic(true);
			break;
		case 3:
			doLogin();
			updateUserInfo(false);
			break;
		case 5:// 公用事件的处理
			// In case 5 the actionType is mapped again. Action 7 opens rank, 3 pay, 6 the type-4
			// cost popup, 5 the type-2 cost popup, 8 square, 4 WeChat login, 9 the spaceship and 2
			// user info; action 1 maps to 1, which has no case.
			switch (HomeSwitchMaps.actionTypeMap[ActionTypeMapper.ordinal(message.actionType)]) {
			case 2:
				startActivity(new Intent(this, NaComRankActivity.class));
				break;
			case 3:
				// Pay goes to WxPayActivity when WeChat is installed, else to PayActivity; the
				// break inside the if skips the fallback.
				if (isWechatInstalled(this)) {
					startActivity(new Intent(this, WxPayActivity.class));
					break;
				}
				startActivity(new Intent(this, PayActivity.class));
				break;
			case 4:
				showPayPopupWindow(4);
				break;
			case 5:
				showPayPopupWindow(2);
				break;
			case 6:
				startActivity(new Intent(this, SquareActivity.class));
				break;
			case 7:// 进入登录页面
				Log.d("json", "WxLoginActivity4");
				if (isWechatInstalled(this)) {
					// Same WeChat auth request as in onClick and updateWechatButton: scope
					// snsapi_userinfo and a state made from "jimmycalc" plus the current
					// milliseconds.
					SendAuth.Req req = new SendAuth.Req();

					req.scope = "snsapi_userinfo";
					req.state = "jimmycalc" + System.currentTimeMillis();
					CALCApplication.wxApi.sendReq(req);
					break;
				}
				startActivity(new Intent(this, WxLoginActivity.class));
				break;
			case 8:
				startActivity(new Intent(this, SpaceShipLaunchActivity.class));
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
				break;
			case 9:
				startActivity(new Intent(this, MyUserInfoActivity.class));
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 返回键启动一个Activity
	 */
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens SpaceShipLaunchActivity with the zoom transition and returns true. That
		// consumes the key, so the default back handling that would finish this activity does not
		// run. Other keys return false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, SpaceShipLaunchActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
		}
		return keyCode == KeyEvent.KEYCODE_BACK;
	}

	/**
	 * 销毁Activity
	 */
	@Override
	public final void onDestroy() {
		super.onDestroy();
		// isCurrent becomes true here; after that both popup methods return at once without
		// touching the window.
		isCurrent = true;
		EventBusManager bus = EventBusManager.getInstance();
		synchronized (bus.listeners) {
			bus.listeners.remove(listener);
		}
	}
	/**
	 * True only after onDestroy has run; it starts false.
	 */
	public boolean isCurrent = false;

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(Event event) {
		// A phone WeChat login reruns onResume to refetch counts and user info. The login and
		// logout keys instead stamp time, which starts the 30-second lockout the WeChat button
		// listeners check.
		if (event.getKey().equals("手机版微信登入成功")) {
			onResume();
		}
		if (event.getKey().equals("微信登入成功")) {
			time = System.currentTimeMillis();
		} else if (event.getKey().equals("微信退出成功")) {
			time = System.currentTimeMillis();
		}
	}

	/**
	 *
	 * 针对OnClick事件的方法
	 * 
	 */
	@Override
	public void onClick(View v) {
		// Every click first calls playCompetitionBgm(false), before any branch or check.
		BgmPlayer.getInstance().playCompetitionBgm(false);
		int i = v.getId();
		// Each branch runs doInfoCheck with its own back-event number and stops if it returns
		// false. By then that method has already shown a toast or started the needed step.
		if (i == R.id.home_bac_addcoin) {
			if(!doInfoCheck(3)) {
				return;
			}
			if(isWechatInstalled(this)){
				Intent intent = new Intent(this, WxPayActivity.class);
				startActivity(intent);
			}else{
				Intent intent = new Intent(this, PayActivity.class);
				startActivity(intent);
			}
		} else if (i == R.id.home_train) {
			// Volume reminder gate: while the persisted "audio_add" count is below 3 and volume is
			// under 30 percent, the count goes up and the reminder popup shows instead of
			// continuing. Example: count 2 and volume 20 gives count 3 and a popup; from then on
			// the gate is skipped and the click goes straight to doInfoCheck.
			if (PrefsUtil.getInt("audio_add", 0) < 3){
				audioManager = new VolumeController(getApplicationContext());
				if(audioManager.getVolumePercent()<30) {
					PrefsUtil.putInt("audio_add",PrefsUtil.getInt("audio_add", 0)+1);
					showComOnPopupWindow(2);
					return;
				}
			}
			if(!doInfoCheck(5)) {
				return;
			}
			// Train opens the cost popup with type 2; combat below uses type 4.
			showPayPopupWindow(2);
		} else if (i == R.id.home_img_victory) {
			if(!doInfoCheck(9)) {
				return;
			}
			Intent intent = new Intent(HomeActivity.this,
					SpaceShipLaunchActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
		} else if (i == R.id.home_img_userhead) {
			if(!doInfoCheck(2)) {
				return;
			}
			Intent intent = new Intent(HomeActivity.this, MyUserInfoActivity.class);
			startActivity(intent);
		} else if (i == R.id.home_shop) {
			if(!doInfoCheck(8)) {
				return;
			}
			Intent intent = new Intent(HomeActivity.this, SquareActivity.class);
			startActivity(intent);
		} else if (i == R.id.home_txt_username) {
			if(!doInfoCheck(2)) {
				return;
			}
			Intent intent = new Intent(HomeActivity.this, MyUserInfoActivity.class);
			startActivity(intent);
		} else if (i == R.id.home_rank) {
			if(!doInfoCheck(7)) {
				return;
			}
			Intent intent = new Intent(HomeActivity.this, NaComRankActivity.class);
			startActivity(intent);
		} else if (i == R.id.home_combat) {
			// Same reminder gate as the train branch, on the same counter, with popup type 4.
			if (PrefsUtil.getInt("audio_add", 0) < 3){
				audioManager = new VolumeController(getApplicationContext());
				if(audioManager.getVolumePercent()<30) {
					PrefsUtil.putInt("audio_add",PrefsUtil.getInt("audio_add", 0)+1);
					showComOnPopupWindow(4);
					return;
				}
			}
			if(!doInfoCheck(6)) {
				return;
			}
			showPayPopupWindow(4);
		} else if (i == R.id.home_wechat_login) {
			if(!doInfoCheck(4)) {
				return;
			}
			Log.d("json","WxLoginActivity1");
			// Without WeChat installed, WxLoginActivity opens instead of the SDK request.
			if (isWechatInstalled(this)) {
				SendAuth.Req req = new SendAuth.Req();

				req.scope = "snsapi_userinfo";
				req.state = "jimmycalc" + System.currentTimeMillis();
				CALCApplication.wxApi.sendReq(req);

			} else {
				Intent intent = new Intent(HomeActivity.this, WxLoginActivity.class);
				startActivity(intent);
			}
		}
	}
	/**
	 * Shows the full-screen cost popup for a mode. Type 0 throws, and type − 1 indexes
	 * popupTypeMap, so type must lie between 1 and that array's length.
	 */
	public final void showPayPopupWindow(final int type) {
        if (isCurrent) {
            return ;
        }
		// Only one charge popup is kept. An earlier one is dismissed if showing and then dropped;
		// any exception from that is swallowed, so a new popup is still built.
		if (chargePopupWindow != null) {
			try {
				if (chargePopupWindow.isShowing()) {
					chargePopupWindow.dismiss();
				}
				chargePopupWindow = null;
			} catch (Exception e) {

				chargePopupWindow = null;
			}
		}
		LayoutInflater popupWindowView = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		final View contentParent = getWindow().getDecorView();
		View popupView = QuestionHelper.inflate(popupWindowView,
				R.layout.dialog_one, null, true, true);
		chargePopupWindow = new PopupWindow(popupView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		chargePopupWindow
				.setAnimationStyle(R.style.AnimationBottomFade);// 设置动画
		// ColorDrawable(0) is a fully transparent background.
		ColorDrawable dw = new ColorDrawable(0);
		chargePopupWindow.setBackgroundDrawable(dw);
		// If showing throws, the field is cleared and the method returns before any text is filled
		// or any listener is set.
		try {
			chargePopupWindow.showAtLocation(contentParent, Gravity.CENTER, 0, 0);
		}catch (Exception e){
			chargePopupWindow = null;
			return;

		}
		TextView popup_txt_main = (TextView) popupView.findViewById(R.id.popup_txt_main);
		View popup_img_layout = (RelativeLayout) popupView.findViewById(R.id.popup_txt_layout);
		TextView popup_txt_ac = (TextView) popupView.findViewById(R.id.popup_txt_ace);
		TextView popup_txt_num = (TextView) popupView.findViewById(R.id.popup_txt_num);
		// 类型值 0 表示没有类型
		if (type == 0) {
			throw new NullPointerException();
		}
		// The popup is already on screen when these texts are set, unlike showComOnPopupWindow,
		// which fills its text before showing.
		switch (HomeSwitchMaps.popupTypeMap[type - 1]) {
			case 1:
			case 4:
				// The two checks are complementary, so exactly one of them sets the texts. With no
				// free games left, the one-bean cost shows with the cost row visible. Otherwise
				// the remaining free count shows, the cost row is hidden and the count text shows
				// the stored User_Coin.
				if (UserPrefs.getInstance().getFreeGameLeft() <= 0) {
					popup_txt_main.setText("当前匹配需消耗 1 颗智慧豆");
					popup_img_layout.setVisibility(View.VISIBLE);
					popup_txt_ac.setText("x  1");
				}
				if (UserPrefs.getInstance().getFreeGameLeft() > 0) {
					popup_txt_main.setText("今日剩" +UserPrefs.getInstance().getFreeGameLeft()+
							"次免费机会"+"\n"+"当前需消耗 1 次免费机会");
					popup_img_layout.setVisibility(View.INVISIBLE);
					popup_txt_ac.setText("x  " + UserPrefs.getInstance().getPref("User_Coin", "0"));
				}
				break;
			case 2:
				// Same pattern, using the practice free count from getSelfFreeLeft.
				if (UserPrefs.getInstance().getSelfFreeLeft() > 0) {
					popup_txt_main.setText("今日剩" +UserPrefs.getInstance().getSelfFreeLeft()+
							"次免费机会"+"\n"+"当前需消耗 1 次免费机会");
					popup_img_layout.setVisibility(View.INVISIBLE);
					popup_txt_ac.setText("x  " + UserPrefs.getInstance().getPref("User_Coin", "0"));
				}
				if (UserPrefs.getInstance().getSelfFreeLeft() <= 0) {
					popup_txt_main.setText("当前练习需消耗 1 颗智慧豆");
					popup_img_layout.setVisibility(View.VISIBLE);
					popup_txt_ac.setText("x  1");
				}
				break;
			case 3:
				// Case 3 always charges one bean, with no free-count check.
				popup_txt_main.setText("消灭错题需消耗 1 颗智慧豆");
				popup_img_layout.setVisibility(View.VISIBLE);
				popup_txt_ac.setText("x  1");
				break;
			default:
				break;
		}

		TextView popup_txt_close = (TextView) popupView
				.findViewById(R.id.popup_txt_close);
		popup_txt_close.setOnClickListener(new HomeCoinPopupDismissListener(this));

		TextView popup_txt_buy = (TextView) popupView
				.findViewById(R.id.popup_txt_buy);
		// The buy button's HomeModeClickListener receives the same type this popup was built for.
		popup_txt_buy.setOnClickListener(new HomeModeClickListener(this, type));
	}

	/**
	 * Shows the full-screen volume reminder with the current volume percent and star level. It
	 * reads audioManager, so it needs onClick's volume gate to have set it first.
	 */
	public final void showComOnPopupWindow(final int type) {
        if (isCurrent) {
            return ;
        }
		if (comOnPopupWindow != null) {
			try {
				if (comOnPopupWindow.isShowing()) {
					comOnPopupWindow.dismiss();
				}
				comOnPopupWindow = null;
			} catch (Exception e) {

				comOnPopupWindow = null;
			}
		}

		LayoutInflater popupWindowView = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		final View contentParent = getWindow().getDecorView();
		View popupView = QuestionHelper.inflate(popupWindowView, R.layout.dialog_three,
				null, true, true);
		comOnPopupWindow = new PopupWindow(popupView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		comOnPopupWindow
				.setAnimationStyle(R.style.AnimationBottomFade);// 设置动画
		ColorDrawable dw = new ColorDrawable(0);
		comOnPopupWindow.setBackgroundDrawable(dw);
		TextView audioTrainCount = (TextView) popupView
				.findViewById(R.id.dialog_three_audio1);
		// The percent text is set before showing; the increment and decrement listeners below
		// receive this view along with the five stars.
		audioTrainCount.setText("" + audioManager.getVolumePercent());
		TextView popup_txt_main = (TextView) popupView.findViewById(R.id.popup_txt_main);
		// 类型值 0 表示没有类型
		if (type == 0) {
			throw new NullPointerException();
		}
		// onClick passes 4 from combat and 2 from train. Case 1 holds the competition wording and
		// case 2 the practice wording; other types keep the layout's own text.
		switch (HomeSwitchMaps.popupTypeMap[type - 1]) {
		case 1:
			popup_txt_main.setText("竞赛中有语音题，注意调节音量");
			break;
		case 2:
			popup_txt_main.setText("练习中有语音题，注意调节音量");
			break;
		default:
			break;
		}
		try {
			comOnPopupWindow.showAtLocation(contentParent, Gravity.CENTER, 0, 0);
		}catch (Exception e){
			comOnPopupWindow = null;
			return;

		}
		View audio1 = popupView.findViewById(R.id.dialog_three_star1);
		View audio2 = popupView.findViewById(R.id.dialog_three_star2);
		View audio3 = popupView.findViewById(R.id.dialog_three_star3);
		View audio4 = popupView.findViewById(R.id.dialog_three_star4);
		View audio5 = popupView.findViewById(R.id.dialog_three_star5);
		showVolumeLevel(audio1, audio2, audio3, audio4, audio5);
		View dialogAudioAdd = popupView
				.findViewById(R.id.dialog_three_audio3);
		View dialogAudioCutDown = popupView
				.findViewById(R.id.dialog_three_audio2);
		dialogAudioAdd
				.setOnClickListener(new HomeIncrementClickListener(this, audio1, audio2,
                        audio3, audio4, audio5,
						audioTrainCount));
		dialogAudioCutDown.setOnClickListener(new HomeDecrementClickListener(this, audio1,
                audio2, audio3, audio4, audio5, audioTrainCount));
		popupView.findViewById(R.id.dialog_three_close_txt)
				.setOnClickListener(new HomeAudioPopupDismissListener(this));
		// Both confirm controls get the type: dialog_two_txt_yes through
		// HomeDialogTwoClickListener, and the audio yes image through HomeDialogOneClickListener.
		popupView.findViewById(R.id.dialog_two_txt_yes)
				.setOnClickListener(new HomeDialogTwoClickListener(this, type));
		ImageView audioTrainBtn = (ImageView) popupView
				.findViewById(R.id.dialog_three_audio_yes);
		audioTrainBtn
				.setOnClickListener(new HomeDialogOneClickListener(this, type));
		// The popup_txt_buy view here gets the same HomeAudioPopupDismissListener as the close
		// text.
		TextView naPopupClose = (TextView) popupView.findViewById(R.id.popup_txt_buy);
		naPopupClose.setOnClickListener(new HomeAudioPopupDismissListener(this));
	}

	/**
	 * Decides between the WeChat SDK path and the fallback activities in every WeChat and pay
	 * branch of this class.
	 */
	public static boolean isWechatInstalled(Context context) {
		return CALCApplication.isWechatInstalled(context);
	}

	/**
	 * 根据微信登录状态设置微信按钮的点击事件和背景
	 */
	public final void updateWechatButton() {
		// Picks one of three click behaviours for wechatLogin. wxLogouted is parsed as an int, so
		// a stored value that is not a number throws NumberFormatException.
		String wechatId = UserPrefs.getInstance().getPref("User_WechatID", "");
		int wxLogouted = Integer.parseInt(UserPrefs.getInstance().getPref("wxLogouted", "0"));
		// The logged-out flag wins over a stored WeChat ID: with wxLogouted 1 the button starts
		// login and gets the same background as the no-ID branch.
		if (wxLogouted == 1) {
			Log.d("jsonwxLogouted", String.valueOf(wxLogouted));
			wechatLogin.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					long currentTimeMillis = System.currentTimeMillis();
					HomeActivity activity = HomeActivity.this;
					// 30-second throttle measured from the last login or logout event. With time
					// stamped at t, a click at t + 20000 ms gets the toast and a click at t +
					// 31000 ms proceeds.
					if (currentTimeMillis - activity.time > 30000L) {
						Log.d("json", "WxLoginActivity2");
						if (isWechatInstalled(HomeActivity.this)) {
							SendAuth.Req req = new SendAuth.Req();
							req.scope = "snsapi_userinfo";
							req.state = "jimmycalc" + System.currentTimeMillis();
							CALCApplication.wxApi.sendReq(req);
						} else {
							Intent intent = new Intent(HomeActivity.this, WxLoginActivity.class);
							startActivity(intent);
						}
					} else {
						Toast.makeText(activity, "微信登录过于频繁，请等30秒后操作",
								Toast.LENGTH_SHORT).show();
						Log.d("json", "setWX_View1");
					}
				}
			});
			wechatLogin.setBackgroundResource(2131230921);
			return;
		}
		// A non-empty WeChat ID makes the button open WxLogoutActivity, under the same throttle.
		if (wechatId != null && !"".equals(wechatId)) {
			wechatLogin.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					long currentTimeMillis = System.currentTimeMillis();
					HomeActivity activity = HomeActivity.this;
					if (currentTimeMillis - activity.time > 30000L) {
						Intent intent = new Intent(HomeActivity.this, WxLogoutActivity.class);
						startActivity(intent);
					} else {
						Toast.makeText(activity, "微信登录过于频繁，请等30秒后操作",
								Toast.LENGTH_SHORT).show();
						Log.d("json", "setWX_View3");
					}
				}
			});
			wechatLogin.setBackgroundResource(2131230969);
		} else {
			wechatLogin.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					long currentTimeMillis = System.currentTimeMillis();
					HomeActivity activity = HomeActivity.this;
					if (currentTimeMillis - activity.time > 30000L) {
						Log.d("json", "WxLoginActivity3");
						if (isWechatInstalled(HomeActivity.this)) {
							SendAuth.Req req = new SendAuth.Req();
							req.scope = "snsapi_userinfo";
							req.state = "jimmycalc" + System.currentTimeMillis();
							CALCApplication.wxApi.sendReq(req);
						} else {
							Intent intent = new Intent(HomeActivity.this, WxLoginActivity.class);
							startActivity(intent);
						}
					} else {
						Toast.makeText(activity, "微信登录过于频繁，请等30秒后操作",
								Toast.LENGTH_SHORT).show();
						Log.d("json", "setWX_View2");
					}
				}
			});
			wechatLogin.setBackgroundResource(2131230921);
		}
	}

	public final void playBackgroundMusic(boolean competPlay) {
		// Does nothing when prefEquals matches the User_PlayMusic preference against "false".
		if (QuestionHelper.prefEquals("User_PlayMusic", "", "false")) {
			return;
		}
		String track;
		if (competPlay) {
			track = "competplaybgm";
		} else {
			track = "competbgm";
		}
		// A matching track already playing is left alone, and a different one is released and
		// replaced. With nothing playing, the chosen track starts.
		if (BgmPlayer.getInstance().isPlaying()) {
			if (!track.equals(BgmPlayer.getInstance().currentTrack)) {
				BgmPlayer.getInstance().release();
				BgmPlayer.getInstance().playTrack(track);
			}
			return;
		}
		BgmPlayer.getInstance().playTrack(track);
	}

	/**
	 * 检查网络、注册和年级设置，全部通过时返回 true
	 */
	public final boolean doInfoCheck(int backEvent) {
		// Checks run in order: network, login, grade 3, grade 1. The first failure returns false
		// so the caller stops; true means all of them passed.
		LogUtil.logDebug("doInfoCheck:" + AppHelpers.gradeStateName(UserPrefs.getInstance().getUserGrade()));
		if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
			AppUtils.showToast("网络未连接");
			return false;
		}
		if (!UserPrefs.getInstance().isLoggedIn()) {
			LogUtil.logDebug("doInfoCheck:未注册时进行注册");
			// Starts registration and still returns false, so the user must tap again once the
			// account exists.
			registerAccount();
			return false;
		}
		// Grade 3 is handled as grade info not yet fetched. The info is refetched with the grade
		// check, which may then open GradeSetActivity.
		if (UserPrefs.getInstance().getUserGrade() == 3) {
			LogUtil.logDebug("doInfoCheck:未获取到年级设置信息");
			updateUserInfo(true);
			return false;
		}
		if (UserPrefs.getInstance().getUserGrade() == 1) {
			LogUtil.logDebug("doInfoCheck:未设置年级");
			// Grade 1 opens GradeSetActivity with a BackEvent string chosen through actionTypeMap.
			// The slot is backEvent − 1 directly, not ActionTypeMapper.ordinal, and backEvent 0
			// throws before indexing.
			Intent intent = new Intent(this, GradeSetActivity.class);
			// 类型值 0 表示没有类型
			if (backEvent == 0) {
				throw new NullPointerException();
			}
			switch (HomeSwitchMaps.actionTypeMap[backEvent - 1]) {
			case 1:
				intent.putExtra("BackEvent", "GradeSetBackEventCode.GRADE_SET_BACK_EVENT_Null");
				break;
			case 2:
				intent.putExtra("BackEvent", "GradeSetBackEventCode.GRADE_SET_BACK_EVENT_Rank");
				break;
			case 3:
				intent.putExtra("BackEvent", "GradeSetBackEventCode.GRADE_SET_BACK_EVENT_PayAC");
				break;
			case 4:
				intent.putExtra("BackEvent", "GradeSetBackEventCode.GRADE_SET_BACK_EVENT_Train");
				break;
			case 5:
				intent.putExtra("BackEvent", "GradeSetBackEventCode.GRADE_SET_BACK_EVENT_Battle");
				break;
			case 6:
				intent.putExtra("BackEvent", "GradeSetBackEventCode.GRADE_SET_BACK_EVENT_Square");
				break;
			case 7:
				intent.putExtra("BackEvent", "GradeSetBackEventCode.GRADE_SET_BACK_EVENT_WeChat");
				break;
			case 8:
				intent.putExtra("BackEvent", "GradeSetBackEventCode.GRADE_SET_BACK_EVENT_SpaceShip");
				break;
			case 9:
				intent.putExtra("BackEvent", "GradeSetBackEventCode.GRADE_SET_BACK_EVENT_UserCenter");
				break;
			default:
				break;
			}
			startActivity(intent);
			return false;
		}
		return true;
	}

	/**
	 * 按当前音量百分比显示音量星级
	 */
	public final void showVolumeLevel(View star1, View star2, View star3, View star4, View star5) {
		// All five stars are hidden first, then one is shown per full 20 percent. Volume 65 shows
		// stars 1 to 3, 100 shows all five, and anything under 20 shows none.
		star1.setVisibility(View.INVISIBLE);
		star2.setVisibility(View.INVISIBLE);
		star3.setVisibility(View.INVISIBLE);
		star4.setVisibility(View.INVISIBLE);
		star5.setVisibility(View.INVISIBLE);
		int volume = audioManager.getVolumePercent();
		if (volume >= 20)
			star1.setVisibility(View.VISIBLE);
		if (volume >= 40)
			star2.setVisibility(View.VISIBLE);
		if (volume >= 60)
			star3.setVisibility(View.VISIBLE);
		if (volume >= 80)
			star4.setVisibility(View.VISIBLE);
		if (volume >= 100)
			star5.setVisibility(View.VISIBLE);
	}

	public final void updateUserViewImpl() {
		// Posted through runOnUiThread so network callbacks can call this; on the UI thread it
		// runs at once.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				updateWechatButton();
				// The avatar URL comes from the stored User_Head key, or "tx-10030" when that key
				// is unset.
				ImageLoader.with(getApplicationContext())
						.load(UserPrefs.getInstance().getAvatarUrl(UserPrefs.getInstance().getPref("User_Head", "tx-10030")))
						.into(userHeadImg);
				userVipTxt.setText(UserPrefs.getInstance().getPref("User_Name", "宝贝"));
				// Scores below 1999 hide the badge; 1999 and above show the LevelBadges image for
				// that score.
				if (UserPrefs.getInstance().getScore() < 1999) {
					naVipImg.setVisibility(View.INVISIBLE);
				} else {
					naVipImg.setVisibility(View.VISIBLE);
					naVipImg.setImageResource(LevelBadges.badgeFor(UserPrefs.getInstance().getScore()));
				}
				naScoreTxt.setText(String.valueOf(UserPrefs.getInstance().getScore()));
			}
		});
	}

	public final void doLogin() {
		// The login result is only logged by LoginLogCallback. Each caller follows this with
		// updateUserInfo instead of waiting on the callback.
		MathApi.getInstance().login(new LoginLogCallback());
	}
}
