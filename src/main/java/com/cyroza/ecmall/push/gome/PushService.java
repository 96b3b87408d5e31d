/*
 * Keeps a socket session open to a push server, logs in with the app's client id, and turns the
 * push payloads it receives into system notifications or package-local broadcasts. The static
 * actionStart and actionStop helpers send intents that onStartCommand dispatches. A start hands
 * handleStart to a two-thread executor, and the MessageHandler built there is given myHandler. The
 * codes that myHandler handles own mIsLoginSuccess and the reconnect policy: a growing
 * AlarmManager delay after timeouts and login failures, and a connectivity receiver after the
 * network drops. parseBody skips message ids already in PushHistoryDao, and showNotify records
 * each displayed id and reports its arrival.
 */
package com.cyroza.ecmall.push.gome;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Display;
import android.view.WindowManager;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.cyroza.ecmall.push.R;
import com.cyroza.ecmall.push.bean.Push;
import com.cyroza.ecmall.push.bean.PushPlatform;
import com.cyroza.ecmall.push.bean.SkipParameters;
import com.cyroza.ecmall.push.dao.PushHistoryDao;
import com.cyroza.ecmall.push.utils.Logger;
import com.cyroza.ecmall.push.utils.PushMetaDataUtils;
import com.cyroza.ecmall.push.utils.PushSp;
import com.cyroza.ecmall.push.utils.PushUtils;
import com.cyroza.mobile.frame.ghttp.ServerOverride;
import com.cyroza.mobile.frame.gutils.AppUtils;

import gome.im.client.ImClient;
import gome.im.client.coder.GomeMsgPBCoder;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.transport.socket.nio.NioSocketConnector;
import org.json.JSONObject;

/**
 * description: 自有推送通道服务
 */
public class PushService extends Service{
	public static final String TAG = "PushService";
	///////////////////////////////////////////////////////////////////////////
	// 推送通道关键key
	///////////////////////////////////////////////////////////////////////////
	public final static String URL_PUSH_KEY = "YOUR_PUSH_KEY_PLACEHOLDER";
	/**
	 * This field is static but not final, yet the ACTION_* strings below are concatenated from it
	 * when the class initializes. Reassigning it later therefore leaves the intent actions
	 * unchanged.
	 */
	public static String PUSH_CLIENT_ID = "GOME";

	/*服务器端口*/
	private static final int SERVER_PORT = 5222;
	/*写入数据超时时间*/
	private static final int CONN_TIME_OUT = 5000;
	/*心跳间隔*/
	private static final int HEART_REPART = 300;
	/*心跳超时时间（超出上面两个指标切判断心跳的时间）*/
	private static final int CHECK_CONN_TIME_OUT = 5000;
	
	///////////////////////////////////////////////////////////////////////////
	// IM客户端对象
	///////////////////////////////////////////////////////////////////////////
	private ImClient mImClient;
	/**
	 * This is the connect future from the latest handleStart, replaced on every call. loginOut
	 * needs it to be non-null before it can send a logout.
	 */
	private ConnectFuture mCf;
	
	///////////////////////////////////////////////////////////////////////////
	// 身份标识认证
	///////////////////////////////////////////////////////////////////////////
	private int mNotificationNB = 0;
	/**
	 * This is filled once in onCreate from Push.getClientId and sent with both login and logout.
	 * loginOut skips the logout while it is empty.
	 */
	private String mUserToken = "";
	private String mServerName = "server";
	public static final String CHANNEL = "gomePush";
	public static final String CHANNELNAME = "GOME";
	/**
	 * With PUSH_CLIENT_ID at "GOME", this action is "GOME.START", and the other actions follow the
	 * same pattern.
	 */
	private static final String ACTION_START = PUSH_CLIENT_ID + ".START";
	private static final String ACTION_STOP = PUSH_CLIENT_ID + ".STOP";
	private static final String ACTION_CHANGEKEEPLIVETIME = PUSH_CLIENT_ID + ".CHANGEKEEPLIVETIME";
	private static final String ACTION_RECONNECT = PUSH_CLIENT_ID + ".RECONNECT";

	///////////////////////////////////////////////////////////////////////////
	// 状态
	///////////////////////////////////////////////////////////////////////////
	public static final int NET_STOP = 1;//网络连接断开
	public static final int NET_TIMEOUT = 2;//连接超时
	public static final int SEND_MESSAGE = 3;//收到消息
	public static final int LOGIN_SUCCESS = 4;//登录成功
	public static final int LOGIN_FAIL = 5;//登录失败
	public static final int GET_OFF_LINE_MESSAGE = 6;//收到离线消息
	public static final int GET_IMMEDIATELY_MESSAGE = 7; //收到及时消息
	public static final int GET_EXCEPTION = 8;//异常事件
	/**
	 * This flag gates every new connection attempt: madeThreadToStart and the connectivity
	 * receiver start handleStart only while it is false. Only LOGIN_SUCCESS sets it to true, and
	 * the failure codes below reset it.
	 */
	private boolean mIsLoginSuccess = false;// 是否登录成功
	/**
	 * Reconnect delays are in milliseconds because they are added to System.currentTimeMillis for
	 * the alarm, so the bounds are 50 s and 1200 s.
	 */
	public static final int MAX_INTERVAL = 1200000;  //最大重连间隔
	public static final int MIN_INTERVAL = 50000;    //最小重连间隔
	/**
	 * This is the delay the next scheduleReconnect will use. LOGIN_SUCCESS resets it to
	 * MIN_INTERVAL so that each new failure run starts short again.
	 */
	private long mInterval = MIN_INTERVAL;
	///////////////////////////////////////////////////////////////////////////
	// 业务组件
	///////////////////////////////////////////////////////////////////////////
	private PushHistoryDao mPushHistoryDao;
	/**
	 * Two worker threads are shared by connection tasks (handleStart) and image downloads. The
	 * field is nulled in onDestroy, and madeThreadToStart checks for that before submitting.
	 */
	private ExecutorService mExecutor;
	
	///////////////////////////////////////////////////////////////////////////
	// Ecmall重载处理
	///////////////////////////////////////////////////////////////////////////
	Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// The no-argument Handler binds to the looper of the thread that constructs the
			// service, the main thread, so every state change in this switch happens there and not
			// on the executor.
			switch (msg.what) {
				case NET_STOP:// 网络断开连接
					// A real loss of connectivity marks the session logged out, and recovery
					// then waits for the connectivity broadcast. If a network is still present,
					// the session is marked logged out, so the next start connects again.
					if (!networkState()){
						mIsLoginSuccess = false;
						registerMyReceiver();
						Logger.d(TAG,"断网了");
					}else{
						mIsLoginSuccess = false;
						Logger.d(TAG,"实际有网");
					}
					break;
				// A timeout waits for the backoff alarm instead of retrying at once, so repeated
				// timeouts space their attempts out.
				case NET_TIMEOUT:
					mIsLoginSuccess = false;
					scheduleReconnect();
					Logger.d(TAG,"超时了");
					break;
				case SEND_MESSAGE:// 发送消息通知
					GomeMsgPBCoder.GomeMsg gomeMsg = (GomeMsgPBCoder.GomeMsg) msg.obj;
					sendMessages(gomeMsg);
					break;
				// The flag is cleared before actionStart because madeThreadToStart refuses to
				// connect while it is true. This retry is immediate and skips the alarm backoff.
				case GET_EXCEPTION:
					mIsLoginSuccess=false;
					PushService.actionStart(PushService.this); // 异常重连
					break;
				case LOGIN_FAIL:
					Logger.d(TAG,"登陆失败了");
					mIsLoginSuccess = false;
					scheduleReconnect();
					break;
				// Resetting the interval and cancelling any pending ACTION_RECONNECT alarm stops a
				// stale alarm from starting a second session after this login.
				case LOGIN_SUCCESS:
					mIsLoginSuccess = true;
					Logger.d(TAG,"登陆成功了");
					mInterval = MIN_INTERVAL;
					cancelReconnect();
					break;
				// Offline and immediate batches take the same path; the boolean passed to
				// receiveMessages changes only the log label.
				case GET_OFF_LINE_MESSAGE://离线消息
					Logger.d(TAG,"收到离线消息");
					List<GomeMsgPBCoder.GomeMsg.PushMsg> offLineMsgs = (List<GomeMsgPBCoder.GomeMsg.PushMsg>) msg.obj;
					receiveMessages(true,offLineMsgs);
					break;
				case GET_IMMEDIATELY_MESSAGE://及时消息
					Logger.d(TAG,"收到即时消息");
					List<GomeMsgPBCoder.GomeMsg.PushMsg> messages = (List<GomeMsgPBCoder.GomeMsg.PushMsg>)msg.obj;
					receiveMessages(false,messages);
					break;  
				}
			super.handleMessage(msg);
		}
	};
	
	// 发送消息到通道
	public void sendMessages(GomeMsgPBCoder.GomeMsg gomeMsg) {
		// Outgoing messages are only logged, for the login, push and heartbeat-reply types; any
		// other type returns without output.
		boolean type = gomeMsg.getType().equals(GomeMsgPBCoder.GomeMsg.MsgType.LOGIN); // 登陆类型
		if (type){
			Logger.d(TAG,"发送登陆消息" + gomeMsg.toString());
			return;
		}
		boolean type1 = gomeMsg.getType().equals(GomeMsgPBCoder.GomeMsg.MsgType.PUSH_MSG);// 推送类型
		if (type1){
			Logger.d(TAG,"发送推送消息" + gomeMsg.toString());
			return;
		}
		boolean type2 = gomeMsg.getType().equals(GomeMsgPBCoder.GomeMsg.MsgType.HEARTBEAT_REPLY);//心跳类型
		if (type2){
			Logger.d(TAG,"发送心跳消息" + gomeMsg.toString());
			return;
		}
	}

	// 接收消息
	public void receiveMessages(boolean flag,List<GomeMsgPBCoder.GomeMsg.PushMsg> pushMsgs){
		// pushMsgs must be non-null because size is called first. Each message's content string
		// goes to parseBody whatever the flag is.
		Logger.d(TAG,(flag ? "离线消息数量:" : "即时消息数量:") + pushMsgs.size());
		for (int i = 0; i < pushMsgs.size(); i++) {
			GomeMsgPBCoder.GomeMsg.PushMsg pushMsg = pushMsgs.get(i);
			if (flag){
				parseBody(pushMsg.getContent());//处理消息
			}else{
				parseBody(pushMsg.getContent());//处理消息
			}
		}
	}
	///////////////////////////////////////////////////////////////////////////
	// 网络状态检测广播【Start】
	///////////////////////////////////////////////////////////////////////////
	private NetworkConnectionIntentReceiver mNetConnReceiver;

	@Override
	public void onCreate() {
		super.onCreate();
		// The client id is read only here, so a value that changes later is not used until the
		// service is created again.
		this.mUserToken = Push.getClientId(this);
		this.mPushHistoryDao = new PushHistoryDao(this);
		this.mExecutor = Executors.newFixedThreadPool(2);
	}

	/**
	 * 网络状态监听
	 */
	private class NetworkConnectionIntentReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// This runs for every connectivity broadcast while the receiver is registered, but it
			// connects only when a network is up and no login has succeeded. handleStart is
			// synchronized, so overlapping submissions run one after another.
			try{
				//判断是否有网络
				if(networkState() && !mIsLoginSuccess){
					Logger.d(TAG,"网络状态变为可用" + mIsLoginSuccess);
					madeThreadToStart();//创建连接任务
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}

	}

	/**
	 * 注册网络状态变化发送消息监听
	 */
	private void registerMyReceiver() {
		// The receiver is registered at most once. It stays registered after a successful
		// reconnect, until disconnectFromBroker unregisters it and clears the field.
		if (mNetConnReceiver == null) {
			Logger.d(TAG,"注册网络监听");
			mNetConnReceiver = new NetworkConnectionIntentReceiver();
			registerReceiver(mNetConnReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		}
	}

	/**
	 * 判断网络状态
	 */
	private boolean networkState() {
		// The network counts as usable only when an active network exists and is both available
		// and connected. Any exception along the way is treated as offline.
		boolean netState = false;
		try {
			ConnectivityManager cManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cManager.getActiveNetworkInfo() != null) {// 判断网络是否可用
				if (cManager.getActiveNetworkInfo().isAvailable()) {// 判断网络是否可用
				    if(cManager.getActiveNetworkInfo().isConnected()){//判断网络是否连接
				    	return true;
                    }
				}
			}
		} catch (Exception e) {
			netState = false;
		}
		return netState;
	}
	///////////////////////////////////////////////////////////////////////////
	// 网络状态检测广播【End】
	///////////////////////////////////////////////////////////////////////////

	@Override
	public IBinder onBind(Intent intent) {
		// The service is used only through startService; binding returns no interface.
		return null;
	}

	/**
	 * 更改服务存活时间
	 */
	public static void actionChangeKeepAliveTime(Context context){
		try{
			Intent localIntent = new Intent(context, PushService.class);
			localIntent.setAction(ACTION_CHANGEKEEPLIVETIME);
			context.startService(localIntent);
		}catch(Exception e){
			
		}
	}
	
	/**
	 * 启动服务
	 */
	public static void actionStart(Context context) {
		// startService can throw, for example when background starts are restricted. The exception
		// is logged and dropped, so a caller cannot tell that the start failed.
		Logger.d(TAG,"开启服务了");
		try {
			Intent localIntent = new Intent(context, PushService.class);
			localIntent.setAction(ACTION_START);
			context.startService(localIntent);
		} catch (Exception e) {
			Logger.d(TAG,"开启服务了异常了");
		}
	}

	/**
	 * 停止服务
	 */
	public static void actionStop(Context context) {
		// A stop is also delivered through startService, so if the service is not running it is
		// created first, runs onCreate, and then stops itself.
		try {
			Logger.d(TAG,"关闭服务了");
			Intent localIntent = new Intent(context, PushService.class);
			localIntent.setAction(ACTION_STOP);
			context.startService(localIntent);
		} catch (Exception e) {
			Logger.d(TAG,"关闭服务了异常了");
		}
	}
	
	/**
	 * android 2.0之前
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		if (intent != null) {
			if (ACTION_STOP.equals(intent.getAction())) {// 停止服务
				Logger.d(TAG,"停止服务---连接");
				disconnectFromBroker();
				loginOut();
				stopSelf();
			} else if (ACTION_START.equals(intent.getAction())) { // 开启服务
				Logger.d(TAG,"开启服务了---连接");
				madeThreadToStart();//开启任务
			}else if(ACTION_RECONNECT.equals(intent.getAction())){// 重连服务
				Logger.d(TAG,"开启服务了---重新连接");
				madeThreadToStart();
			}

		}else {
			Logger.d(TAG,"开启服务了---intent为null");
			madeThreadToStart();//开启任务
		}
	}

	/**
	 * android 2.0之后
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			if (ACTION_STOP.equals(intent.getAction())) {
				Logger.d(TAG,"停止服务---连接");
				// The receiver and the reconnect alarm are removed before the logout, so that no
				// reconnect can start during shutdown. The logout then uses the mCf still held,
				// and stopSelf comes last.
				disconnectFromBroker();
				loginOut();
				stopSelf();
			} else if (ACTION_START.equals(intent.getAction())) {
				Logger.d(TAG,"开启服务了---连接");
				madeThreadToStart();
			}else if(ACTION_RECONNECT.equals(intent.getAction())){
				Logger.d(TAG,"开启服务了---重新连接");
				madeThreadToStart();
			}
		}else {
			Logger.d(TAG,"开启服务了---intent为null");
			// A null intent is what the system delivers when it recreates a START_STICKY service,
			// and it is treated as a start.
			madeThreadToStart();
		}
		// START_STICKY asks the system to recreate the service after it is killed, and that
		// restart arrives with the null intent handled above.
		return START_STICKY;
	}

	/**
	 * 服务连接线程
	 */
	private void madeThreadToStart() {
		// Offline: the connectivity receiver is registered so that a later broadcast resumes the
		// connection. Online but already logged in: nothing is submitted, which prevents a second
		// session.
		if (networkState()) {//当前网络可用
			if (!mIsLoginSuccess && mExecutor != null) {// 登出状态
				Logger.d(TAG,"网络可用并且isLoginSuccess为false");
				mExecutor.submit(new Runnable() {
					@Override
					public void run() {
						handleStart();
					}
				});
			} else {//已经登陆
				Logger.d(TAG,"网络可用但是isLoginSuccess为true" + mExecutor);
			}
		}else {// 当前网络不可用
			Logger.d(TAG,"网络不可用");
			registerMyReceiver();
		}
	}
	
	/**
	 * 建立连接，并处理连接状态
	 */
	synchronized void handleStart(){
		Logger.d(TAG,"开始创建连接");
		// URL_PUSH_KEY must be at least eight characters long, or substring throws
		// StringIndexOutOfBoundsException; the client is keyed by those first eight characters.
		final String APP_KEY = URL_PUSH_KEY.substring(0,8);
		// Each call builds a new ImClient and afterwards replaces mCf, so loginOut always
		// addresses the most recent session.
		mImClient = new ImClient(APP_KEY);
		// MessageHandler receives the token, the server name and myHandler. The codes that
		// myHandler handles are what set the login state and trigger reconnects.
		NioSocketConnector connector = mImClient.initConnector(new MessageHandler(mUserToken, mServerName,myHandler), CONN_TIME_OUT, CHECK_CONN_TIME_OUT, HEART_REPART);
		String gomeReleaseUrlKey = PushMetaDataUtils.getString(this,"gpush_gome_release_url");
		String gomeDebugUrlKey = PushMetaDataUtils.getString(this,"gpush_gome_debug_url");
		String url;
		// The "Debug" boolean stored in PushSp chooses between the debug and release addresses
		// read through PushMetaDataUtils; it defaults to release.
		boolean gomeDebug  = PushSp.init(this).getBoolean("Debug",false);
		if(gomeDebug){
			url = gomeDebugUrlKey;
		}else{
			url = gomeReleaseUrlKey;
		}
		// With an empty address nothing is connected and no message is posted. mIsLoginSuccess
		// stays false and no alarm is scheduled, so only a later start or a connectivity broadcast
		// retries.
		if(!TextUtils.isEmpty(url)){
			// The host and port actually dialed are read back from the address that ServerOverride
			// returns, with SERVER_PORT passed alongside the configured URL.
			InetSocketAddress server = ServerOverride.address(url, SERVER_PORT);
			mCf = mImClient.connect(connector, server.getHostString(), server.getPort(), CONN_TIME_OUT);
			String version = AppUtils.getVersion(this);
			Logger.d(TAG,"开始登陆" + version + "----" + url + "-----" + gomeDebug);
			mImClient.sendLogin(mCf, mUserToken, mServerName,version);
		}else{
			Logger.e(TAG,"登陆不能执行登陆地址为空-----" + gomeDebug);
		}
	}

	/**
	 * 注册重连闹钟
	 */
	public void scheduleReconnect() {
		// Example: the first failure fires after 50 s and leaves mInterval at 100 s. The 24th call
		// fires after 1,200 s and leaves 1,250,000 ms, which exceeds MAX_INTERVAL, so the next
		// call wraps back to 50 s.
		Logger.d(TAG,"注册重连闹钟" + mInterval);
		if (mInterval > MAX_INTERVAL) {
			mInterval = MIN_INTERVAL;
		}

		long now = System.currentTimeMillis();
		Intent intent = new Intent();
		intent.setClass(this, PushService.class);
		intent.setAction(ACTION_RECONNECT);

		// Every call builds an equal PendingIntent (same component, action and request code 0).
		// AlarmManager.set therefore replaces any earlier reconnect alarm instead of adding
		// another.
		PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, 0);
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		alarmManager.set(AlarmManager.RTC_WAKEUP, now + mInterval, pendingIntent);

		mInterval += MIN_INTERVAL;
	}

	/**
	 * 取消重连闹钟
	 */
	public void cancelReconnect() {
		// Intent equality ignores extras and matches on component and action, so this rebuilt
		// intent cancels the alarm set by scheduleReconnect.
		Intent intent = new Intent();
		intent.setClass(this, PushService.class);
		intent.setAction(ACTION_RECONNECT);
		PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, 0);
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);
		Logger.d(TAG,"取消重连闹钟" + mInterval);
	}
	
	/**
	 *
	 * 解析处理推送消息字符串
	 */
	private void parseBody(String msg){
		// A payload with a messageId becomes a notification unless that id is already in the
		// history. A payload without one is rebroadcast raw. Malformed JSON is printed and
		// dropped.
		Logger.d(TAG,"打印" + msg);
		try {
			//解析消息主体部分
			JSONObject bodyObject = new JSONObject(msg);
			// 添加消息体中的跳转动作参数
			SkipParameters parameters = Push.parseSkipParameters(bodyObject);
			// When mPushHistoryDao is null, no history check happens and every message with an id
			// is shown.
			if (parameters != null && !TextUtils.isEmpty(parameters.getMessageId())) {
				String messageId = parameters.getMessageId();
				if (mPushHistoryDao != null) {
					List<String> history = mPushHistoryDao.getPartPushHistory();// 已展示过的push消息
					boolean b = history.contains(messageId);
					if (!b) {
						showNotification(bodyObject.optString("title"), bodyObject.optString("body"), parameters);
					}
				} else {
					showNotification(bodyObject.optString("title"), bodyObject.optString("body"), parameters);
				}
			}else {
				/*
				 * 无 messageId 则作为透传消息广播
				 */
				try {
					// setPackage limits the broadcast to receivers inside this app's own package;
					// the unparsed payload string travels as an extra.
					Intent permanentIntent = new Intent();
					permanentIntent.setAction("com.cyroza.intent.action.PUSH_TRANSPARENT");
					permanentIntent.putExtra("ransparent_platform", PushPlatform.Platform_Gome);
					permanentIntent.setPackage(getPackageName());
					permanentIntent.putExtra("ransparent_msg", msg);
					sendBroadcast(permanentIntent);
				} catch (Exception e) {
					Logger.d(TAG,"透传广播发送失败");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据url下载图片
	 * @param url
	 * @return
	 */
	public static Bitmap getBitmap(String url) {
		// This makes a blocking network call, so it is run only on the executor; network access on
		// the main thread throws NetworkOnMainThreadException. It returns null on any failure or
		// when the stream cannot be decoded.
		Bitmap bm = null;
		HttpURLConnection conn = null;
		InputStream is = null;
		try {
			URL aURL = new URL(url);
			conn = (HttpURLConnection) aURL.openConnection();
			conn.setDoInput(true);
			conn.connect();
			is = conn.getInputStream();
			bm = BitmapFactory.decodeStream(is);
			Logger.d(TAG,"下载图片完成");
		} catch (Exception e) {
			Logger.d(TAG,"下载图片异常");
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		return bm;
	}

	/**
	 * 图片加载结束后展示通知
	 */
	public class HandlerBitmap extends Handler{
		/**
		 * The handler is created inside showNotification, which runs on the main thread by way of
		 * myHandler. showNotify therefore runs on the main looper after the background download.
		 */
		String mTitle;
		String mBody;
		SkipParameters mSkipParams;

		public HandlerBitmap(String title,String body,SkipParameters skipParams ){
			this.mTitle = title;
			this.mBody = body;
			this.mSkipParams = skipParams;
		}

		@Override
		public void handleMessage(Message msg) {
			// A null bitmap, from a failed download, still produces a notification, only without
			// the picture.
			if (msg != null){
				Bitmap bmp = (Bitmap) msg.obj;
				if(bmp != null){
					showNotify(mTitle, mBody, mSkipParams,bmp);
				}else {
					showNotify(mTitle, mBody, mSkipParams,bmp);
				}
			}
		}
	}

	/**
	 *  封装的展示通知
	 */
	private void showNotification(final String title, final String body, final SkipParameters skipParams) {
		// skipParams is non-null here because parseBody calls this only after checking it. With an
		// image URL the notification waits for the download; without one it is shown at once.
		if (!TextUtils.isEmpty(skipParams.getImg())){
			final HandlerBitmap handlerBitmap = new HandlerBitmap(title,body,skipParams);
			mExecutor.submit(new Runnable() {
				@Override
				public void run() {
					Bitmap bitmap = getBitmap(skipParams.getImg());
					Message msg = new Message();
					msg.obj = bitmap;
					handlerBitmap.sendMessage(msg);
				}
			});
		}else {
			showNotify(title, body, skipParams,null);
		}
	}

	/**
	 * 正式展示通知
	 * @param title 标题
	 * @param body 内容
	 * @param skipParams 跳转的url等参数
	 * @param bitmap 展开视图bitmap资源
	 */
	private void showNotify(final String title, final String body, final SkipParameters skipParams, Bitmap bitmap){
		//远程视图
		final RemoteViews remoteViews = getRemoteViews(title,body);
		//跳转的class
		final Class cls = getCusClass();
		// Without a target activity class nothing is shown, and the id is neither added to the
		// history nor reported as arrived, so a resend can still display.
		if(cls==null){
			Logger.d(TAG,"目标类为null,不展示通知");
			return;
		}
		//设置跳转的intent
		PendingIntent pIntent = getCusIntent(cls,skipParams);
		//获取通知管理对象
		NotificationManager notificationManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		//获取通知
		Notification notification = getNotification(remoteViews,pIntent,notificationManager,title,body,bitmap);
		//展示通知
		notificationManager.notify(mNotificationNB, notification);
		// mNotificationNB serves as both the notification id and the PendingIntent request code,
		// and it is raised only after use. The first notification is id 0 and the second id 1, so
		// FLAG_UPDATE_CURRENT never overwrites the extras of an earlier one.
		mNotificationNB++;
		//添加阅读记录
		if (mPushHistoryDao != null) {
			// The id is recorded only after display, which is what lets parseBody skip a later
			// duplicate.
			mPushHistoryDao.addPushHistory(skipParams.getMessageId());
		}
		PushUtils.AsynFeedbackArrivedMessage(getBaseContext(), skipParams.getMessageId());
	}

	/**
	 * 获取远程视图
	 */
	private RemoteViews getRemoteViews(String title,String body){
		// The layout shows the time, title, body and icon. The time honours the user's 12/24-hour
		// setting; in 12-hour mode "hh:mm" has no AM/PM marker, so 14:05 shows as "02:05".
		RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.gome_notification_layout);
		try {
			boolean is24 = DateFormat.is24HourFormat(this);
			Logger.e(TAG,"strTimeFormat" + is24);
			String formatStr = "hh:mm";
			if (is24) {
				formatStr = "HH:mm";
			}
			Locale locale;
			// Locale.Category.DISPLAY exists only from API 24, so older devices use the plain
			// default locale.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				locale = Locale.getDefault(Locale.Category.DISPLAY);
			} else {
				locale = Locale.getDefault();
			}
			SimpleDateFormat dateFormat = new SimpleDateFormat(formatStr, locale);
			Date curDate = new Date(System.currentTimeMillis());//获取当前时间
			String strTime = dateFormat.format(curDate);
			remoteViews.setTextViewText(R.id.tv_time,strTime);
		}catch (Exception e){
			Logger.d(TAG,"时间设置异常" + e.getLocalizedMessage());
		}
		remoteViews.setTextViewText(R.id.tv_title, title);
		remoteViews.setTextViewText(R.id.tv_body,body);
		remoteViews.setImageViewResource(R.id.iv_icon,PushMetaDataUtils.getIcon(this));
		return remoteViews;
	}

	/**
	 * 获取自定义的class
	 */
	private Class getCusClass(){
		Class cls =null;
		try {
			// The class name comes from PushMetaDataUtils.getPushIntentClass. A missing name or a
			// class that cannot be loaded yields null, which showNotify treats as "do not show".
			cls = Class.forName(PushMetaDataUtils.getPushIntentClass(this));
		}catch (Exception e){
			cls = null;
			Logger.d(TAG,"自定义跳转class获取失败" + e.getLocalizedMessage());
		}
		return cls;
	}

	/**
	 * 获取绑定的intent
	 */
	private PendingIntent getCusIntent(Class cls,SkipParameters skipParams){
		// The tapped activity receives MESSAGE_ID and PUSH_SCHEME_URL, plus cmpid only when it is
		// non-empty. setFlags replaces any flags rather than adding to them.
		Intent intent = new Intent(this, cls);
		intent.putExtra("MESSAGE_ID", skipParams.getMessageId());
		intent.putExtra("PUSH_SCHEME_URL", skipParams.getSchemeUrl());
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if (!TextUtils.isEmpty(skipParams.getCmpid())){
			intent.putExtra("cmpid", skipParams.getCmpid());
		}
		// The request code equals the id this notification will get, so each notification keeps
		// its own PendingIntent.
		return PendingIntent.getActivity(this, mNotificationNB, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/**
	 * 获取通知
	 * @param remoteViews 小的展开视图
	 * @param intent 点击通知跳转的intent
	 * @param mNotificationManager 通知管理对象
	 * @param title 标题
	 * @param body 内容
	 * @param bitmap 大图展开的bitmap资源
	 */
	private Notification getNotification(RemoteViews remoteViews, PendingIntent intent, NotificationManager mNotificationManager, String title,String body,Bitmap bitmap){
		Notification notification;
		// Before Android O the compat builder is used without a channel; from O on a channel is
		// required, and it is created below.
		if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {//低版本
			androidx.core.app.NotificationCompat.Builder mBuilder = new androidx.core.app.NotificationCompat.Builder(this);
			// On this path the scaled image goes only into the img_body view, which becomes
			// bigContentView after build; the compat BigPictureStyle carries just the title and
			// summary.
			if(bitmap != null && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
				// getScaleValue returns the display width divided by the image width, so the
				// picture is fitted to the screen width. Example: a 540-pixel image on a
				// 1080-pixel display gets factor 2.0 and becomes 1080 pixels wide, with its height
				// doubled.
				bitmap = scale(bitmap,getScaleValue(bitmap.getWidth()));
				Logger.d(TAG,"-----" + bitmap.getWidth() + "    " + bitmap.getHeight());
				NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle().setBigContentTitle(title).setSummaryText(body);
				mBuilder.setStyle(bigPictureStyle);
				remoteViews.setImageViewBitmap(R.id.img_body,bitmap);
			}
			if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
				//设置推送图标白色透传
				mBuilder.setSmallIcon(PushMetaDataUtils.getSmallIconTransparent(this));
			}else{
				mBuilder.setSmallIcon(PushMetaDataUtils.getSmallIcon(this));
			}
			mBuilder.setContent(remoteViews).setContentTitle(title).setContentText(body).setOngoing(false)
					.setAutoCancel(true)
					.setPriority(1)
					.setContentIntent(intent);
			notification = mBuilder.build();

			if(bitmap != null && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
				notification.bigContentView = remoteViews;
			}
			Logger.d(TAG,"低版本通知");
		}else {//高版本8.0
			// The channel id is passed here even though the channel is created only after build.
			// showNotify posts the notification after this method returns, so the channel exists
			// by then.
			Notification.Builder mBuilder = new Notification.Builder(this, getPushChannel());
			if(bitmap != null){
				bitmap = scale(bitmap,getScaleValue(bitmap.getWidth()));
				Logger.d(TAG,"-----" + bitmap.getWidth() + "    " + bitmap.getHeight());
				mBuilder.setStyle(
						new Notification.BigPictureStyle()
								.setBigContentTitle(title)
								.setSummaryText(body)
								.bigPicture(bitmap)
				);
				remoteViews.setImageViewBitmap(R.id.img_body,bitmap);
			}
			mBuilder.setSmallIcon(PushMetaDataUtils.getSmallIconTransparent(this));//推送图标白色透传
			mBuilder.setCustomContentView(remoteViews).setContentTitle(title).setContentText(body)
					.setOngoing(false)
					.setAutoCancel(true)
					.setContentIntent(intent);
			// The custom view is set as the expanded view as well as the collapsed one, so the
			// expanded notification also shows the img_body picture.
			if(bitmap != null){
				//需要设置2次
				mBuilder.setCustomBigContentView(remoteViews);
			}
			notification = mBuilder.build();
			// Creating a channel that already exists with the same values does nothing, so calling
			// this for every notification is harmless.
			mNotificationManager.createNotificationChannel(new NotificationChannel(getPushChannel(),CHANNELNAME,NotificationManager.IMPORTANCE_DEFAULT));
			Logger.d(TAG,"高版本通知");
		}
		return notification;
	}

	/**
	 * 获取推送的通知渠道id
	 */
	private String getPushChannel(){
		// The package name is appended, so the package "com.example.app" gets the channel id
		// "gomePushcom.example.app", and each app has its own channel.
		return CHANNEL + getPackageName();
	}

	/**
	 * 关闭服务
	 */
	private void disconnectFromBroker() {
		// Only the connectivity receiver and the reconnect alarm are removed here; the server
		// session itself is addressed only by loginOut.
		try {
			if (mNetConnReceiver != null) {
				try {
					unregisterReceiver(mNetConnReceiver);
				} catch (Exception e) {
					Logger.d(TAG,"反注册网络监听异常");
				} 
				// Clearing the field lets registerMyReceiver register again if the service keeps
				// running.
				mNetConnReceiver = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			cancelReconnect();
		}catch (Exception e){
			Logger.d(TAG,"取消重连异常");
		}
	}
	
	/**
	 * 登出
	 */
	private void loginOut(){
		// A logout is sent only after a handleStart has created a client and a connect future, and
		// only while the token is non-empty.
		if(mImClient != null && mCf != null && !TextUtils.isEmpty(mUserToken)){
			Logger.d(TAG,"开始登出");
			try{
				mImClient.sendLogout(mCf, mUserToken, mServerName);
				Logger.d(TAG,"登出成功");
			}catch(Exception e){
				Logger.d(TAG,"登出异常");
			}
		}else{
			Logger.d(TAG,"不需要登出" + mImClient + "--" + mCf + "--" + mUserToken);
		}
	}
	
	@Override
	public void onDestroy() {
		disconnectFromBroker();
		if (mExecutor != null) {
			// shutdown lets tasks already queued finish, and the null field makes
			// madeThreadToStart stop submitting new ones.
			mExecutor.shutdown();
			mExecutor = null;
		}
		super.onDestroy();
	}

	@SuppressWarnings("deprecation")
	private float getScaleValue(int popWidth){
		// Display.getWidth is deprecated, which is why the warning is suppressed on this method.
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int width = display.getWidth();
		return (float) width / popWidth;
	}
	/**
	 * 图片按比例大小压缩
	 * @param bitmap  原图片
	 * @param n  压缩倍数  如果n = 2， 则压缩后图片宽高均为原图1/2
	 */
	private Bitmap scale(Bitmap bitmap,float n) {
		Matrix matrix = new Matrix();
		// postScale multiplies both width and height by n, so n = 2 doubles the bitmap and n = 0.5
		// halves it; filtering is on for smoother results.
		matrix.postScale(n ,n); //长和宽放大缩小的比例
		return Bitmap.createBitmap(bitmap,0, 0, bitmap.getWidth(),bitmap.getHeight(),matrix,true);
	}

	/**
	 * The service is held only through a WeakReference, so the binder does not keep a destroyed
	 * service in memory; getService returns null once it has been collected.
	 */
	public class LocalBinder<S> extends Binder {

		private WeakReference<S> mService;

		public LocalBinder(S service) {
			mService = new WeakReference<S>(service);
		}

		public S getService() {
			return mService.get();
		}

		public void close(){
			// After close the reference itself is null, so getService must not be called again on
			// this binder.
			mService = null;
		}
	}
}
