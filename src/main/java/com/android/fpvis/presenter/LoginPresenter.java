/*
 * Drives the login screen. checkNetWork tests a URL, then picks the code the LoginView gets from
 * the remember-me choice, the saved auto-login flag and the user row read once in the constructor.
 * login sends credentials to the server and stores the returned profile. Both run their work in an
 * RxJava map on the io scheduler and deliver a string code on the Android main thread, with
 * actionThrowable reporting errors; addListener must set the view first.
 */
package com.android.fpvis.presenter;

import android.content.Context;

import com.android.fpvis.view.LoginView;
import com.android.hjx.rxjava.presenter.BasePresenter;
import com.android.hjx.rxjava.utils.SPUtil;
import com.lorroza.cus.client.pub.entity.PubData;
import com.lorroza.cus.client.pub.entity.UserInfo;
import com.lorroza.cus.client.pub.service.PubCommonServiceImpl;
import com.lorroza.cus.client.pub.util.CommUtil;
import com.lorroza.cus.client.pub.util.Config;
import com.lorroza.cus.client.pub.util.DatabaseHelper;
import com.lorroza.cus.client.pub.util.NetworkTool;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 登录界面数据处理
 */
public class LoginPresenter implements BasePresenter
{

    /**
     * Set only by addListener, and every method below dereferences it without a null check.
     */
    LoginView loginView;
    Context ctx;
    DatabaseHelper dbhelper;
    /**
     * Read from the database once in the constructor and never reloaded, so a login that writes a
     * new row leaves this field unchanged.
     */
    UserInfo user_info;

    /**
     * This presenter keeps no pubCommon, so test() and common() are empty.
     */
    @Override
    public void test()
    {
    }

    @Override
    public void common()
    {
    }

    public LoginPresenter(Context ctx)
    {
        dbhelper = new DatabaseHelper(ctx);
        user_info = dbhelper.getUserInfo();


        this.ctx = ctx;
    }

    public LoginPresenter addListener(LoginView loginView)
    {
        this.loginView = loginView;
        return this;
    }

    /**
     * The code passed to netWorkInfos is "99" if the URL check does not return "00". When checkd
     * is true and islogin is saved, it is "00" with a stored user and "01" without. When checkd is
     * true but islogin is not set, it is the stored phone number or "02". When checkd is false, it
     * is "00" or "01" depending on whether a stored user exists.
     */
    public void checkNetWork(String url, final Boolean checkd)
    {

        loginView.showProgress();
        Func1<String, String> func1 = new Func1<String, String>()
        {
            @Override
            public String call(String s)
            {
                String flag = NetworkTool.isUserable_URL(s);//"00", "畅通"
                String res = "99";//未知错误
                if ("00".equals(flag))//网络畅通
                {
                    if (checkd)//记住用户
                    {
                        // Reads the flag that changeIsLoginCheck writes, defaulting to false when
                        // it was never saved.
                        boolean isLogin = (boolean) SPUtil.get(ctx, "user_option", "islogin", false);
                        if (isLogin)//自动登录
                        {
                            if (user_info != null)//有数据
                            {
                                res = "00";
                            } else
                                //无数据
                            {
                                res = "01";
                            }
                        } else//不自动登录
                        {
                            if (user_info != null)//有数据
                            {
                                res = user_info.getTelphone();
                            } else//无数据
                            {
                                res = "02";
                            }
                        }
                    } else//未记住用户
                    {
                        if (user_info != null)//有过登陆
                        {
                            res = "00";
                        } else//无数据
                        {
                            res = "01";
                        }
                    }
                }
                return res;
            }
        };

        Action1<String> action1 = new Action1<String>()
        {
            @Override
            public void call(String s)
            {

                loginView.hideProgress();
                loginView.netWorkInfos(s);
            }
        };

        // The check runs on an io thread because it uses the network, and the view is touched only
        // after observeOn switches back to the main thread.
        Observable.just(url)
                .map(func1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action1, actionThrowable);
    }

    /**
     * Reuses the stored phone and password, so it needs a stored user; with user_info null the
     * first getter call throws.
     */
    public void login()
    {
        loginView.showProgress();
        String na = user_info.getTelphone();
        String pa = user_info.getUserpwd();
        loginDetail(na, pa);
    }

    public void login(String na, String pa)
    {
        loginView.showProgress();
        loginDetail(na, pa);
    }
    /**
     * Builds and sends the login request on an io thread and maps the server's QCODE to a view
     * code. "1" gives "00", "0" gives "01" and "2" gives "02". Any other code, an empty list or a
     * skipped request leaves "99".
     */
    void loginDetail(final String na, final String pa)
    {
        Func1<String, String> func1 = new Func1<String, String>()
        {
            @Override
            public String call(String s)
            {
                // A null or empty IMSI is replaced by "aa", and the value is sent as both imsi and
                // deviceId.
                String imsi = CommUtil.getIMSI(ctx);
                if (imsi != null)
                {
                    if (imsi.length() <= 0)
                    {
                        imsi = "aa";
                    }
				} else
				{
                    imsi = "aa";
                }


                PubData data;
                String res = "99";//未知错误

                // The request is sent when a stored user exists or when neither na nor pa is the
                // empty string; otherwise res stays "99".
                if (user_info != null || (!"".equals(na) && !"".equals(pa)))
                {
                    // Push ids default to "00000" when they were never saved.
                    String channelId = (String) SPUtil.get(ctx, "push_info", "channelId", "00000");
                    String pushId = (String) SPUtil.get(ctx, "push_info", "userId", "00000");
                    String osversion = Config.getOsVersion();
                    String device = Config.getDeviceType();

                    String userName;
                    String userPwd;
                    Map<String, Object> resMap = new HashMap<>();
                    /** 验证用户名密码 */
                    userName = na;
                    userPwd = pa;

                    resMap.put("terinalCode", userName);
                    resMap.put("Qpassword", userPwd);
                    resMap.put("imsi", imsi);
                    resMap.put("deviceType", device);
                    resMap.put("osVersion", osversion);
                    resMap.put("versionName", Config.getAppName(ctx));
                    // Joins the PINYIN config value and the version code into one string.
                    resMap.put("locversioncode", (String) Config.getConfigInfo(ctx, "PINYIN")+Config.getVersionCode(ctx));
                    resMap.put("versionStyle", "1");
                    resMap.put("versionType", "apk");
                    resMap.put("deviceId", imsi);
                    resMap.put("channelId", channelId);
                    resMap.put("pushId", pushId);
                    resMap.put("sysType", "3");
                    resMap.put("sqlType", "proc");
                    resMap.put("sqlKey", "proc_login_lafp_client");

                    PubCommonServiceImpl service = new PubCommonServiceImpl();
                    // Runs the network call synchronously on the io thread that map executes on.
                    data = service.login(resMap);

                    // 1--登录成功，0--用户名或密码错误，2--该用户是新用户
                    List<Map<String, Object>> list = (List<Map<String, Object>>) data.getData().get("LIST");

                    if (list != null && list.size() > 0 && (String) (list.get(0)).get("QCODE") != null)
                    {
                        String code = (String) (list.get(0)).get("QCODE");
                        if ("1".equals(code))
                        {
                            //成功
                            res = "00";
                            /** 提取数据 */
                            String uid = (String) (list.get(0)).get("QEMPID");
                            String cid = (String) (list.get(0)).get("QCOMPID");
                            String roletype = (String) (list.get(0)).get("QROLETYPE");
                            String loctype = (String) (list.get(0)).get("QLOCTYPE");
                            String width = (String) (list.get(0)).get("QWIDTH");   /** 移动终端截图宽 */
                            String heigth = (String) (list.get(0)).get("QHEIGHT");  /** 移动终端截图高 */
                            // If either size is "0", both fall back to 320 by 480.
                            if (width.equals("0") || heigth.equals("0"))
                            {
                                width = "320";
                                heigth = "480";
                            }
                            /** 扶贫年度 */
                            String year_code = (String) (list.get(0)).get("YEAR_CODE");
                            /** 扶贫角色 */
                            double role = (double) (list.get(0)).get("ROLE_TAG");
                            // ROLE_TAG arrives as a double and is truncated to an int, so 2.0 is
                            // stored as 2.
                            int role_tag = (int) role;

                            // Role and year go to preferences, separately from the database row.
                            SPUtil.put(ctx, "user_option", "ROLE_TAG", role_tag);
                            SPUtil.put(ctx, "user_option", "YEAR_CODE", year_code);

                            String ziplevel = (String) (list.get(0)).get("QZIPLEVEL"); //数据压缩参数
                            String name = (String) (list.get(0)).get("QNAME");

                            /** 录入数据库 */
                            dbhelper.delUser(uid);
                            // Any row for this user id is deleted just before the insert, so a
                            // repeated login leaves one row per id, holding the new session id.
                            dbhelper.insertUser(
                                    uid, cid, userName, userPwd,
                                    roletype, width, heigth, ziplevel,
                                    loctype, data.getSessionId(),name);
                        } else if ("0".equals(code))
                        {
                            //用户名或者密码错误
                            res = "01";
                        } else if ("2".equals(code))
                        {
                            //该用户是新用户
                            res = "02";
                            // A new-user answer removes the stored user row, if one exists, by its
                            // user id.
                            if (user_info != null)
                            {
                                dbhelper.delUser(user_info.getUserId());
                            }
                        }
                    }
                }
                return res;
            }
        };

        Action1<String> action1 = new Action1<String>()
        {
            @Override
            public void call(String s)
            {
                loginView.hideProgress();
                loginView.loginInfo(s);
            }
        };

        Observable.just("")
                .map(func1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action1, actionThrowable);
    }



	/**
	 * Saves the auto-login choice that checkNetWork later reads from user_option/islogin.
	 */
	public void changeIsLoginCheck(Boolean flag)
	{
		if (flag)
		{
			SPUtil.put(ctx, "user_option", "islogin", true);
		} else
		{
			SPUtil.put(ctx, "user_option", "islogin", false);
		}
	}

	/**
	 * Shared error handler for both chains: it prints the stack trace and tells the view through
	 * netWorkError, whatever the error was.
	 */
	Action1<Throwable> actionThrowable = new Action1<Throwable>()
	{
		@Override
		public void call(Throwable arg0)
		{
			arg0.printStackTrace();
			arg0.getStackTrace();
            loginView.netWorkError();
		}
	};

}
