/*
 * Static entry point that the game calls. Init stores the activity and creates and initialises a
 * PayJuhe backend, and the payment and ad calls delegate to that backend. Init must run first, or
 * these calls throw NullPointerException. The class also reads device and package details: the SIM
 * operator code, the channel meta-data value and the version code.
 */
package yz.integrate.pay;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.Log;

public class PayProxy 
{
	private static Activity m_aty = null;
	private static PayInterface m_payInterFace = null;
	
	public static void Init(Activity aty)
	{
		m_aty = aty;
		m_payInterFace = new PayJuhe();
		m_payInterFace.Init(aty);
	}
	
	/**
	 * When true, Pay skips the backend and reports success at once, without generating an order.
	 */
	private static boolean m_isFree = false;
	public static void Pay(String sPayKey, int price)
	{
		if(m_isFree)
		{
			m_payInterFace.PaySuc_GlThread();
		}
		else
		{
			m_payInterFace.Pay(sPayKey, price);
		}
	}

	public static void reOrder()
	{
		m_payInterFace.reOrder();
	}
	
	public static void showVideoAD(int id)
	{
		m_payInterFace.showVideoAd(id);
	}

	public static void showInterstitialAD()
	{
		m_payInterFace.showInterstitialAd();
	}

	public static void MoreGame()
	{
		m_payInterFace.MoreGame();
	}
	
	public static void Exit()
	{
		m_payInterFace.Exit();
	}
	
	public static String GetSimOpName()
	{
	    String sSimOpName = "Unkown";
	    
		TelephonyManager telManager = (TelephonyManager)m_aty.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = telManager.getSubscriberId();
		
		Log.i("yozi", "网络号检测: " + operator);
	    
	    if(operator != null)
		{
			// Only the listed five-digit prefixes of the subscriber ID are recognised; a null ID
			// or any other prefix returns Unkown.
			if(operator.startsWith("46000") || operator.startsWith("46002") || operator.startsWith("46007"))
			{
				sSimOpName = "YD";	// 中国移动
			}
			else if(operator.startsWith("46001") || operator.startsWith("46006"))
			{
				sSimOpName = "LT";	// 中国联通
			}
			else if(operator.startsWith("46003") || operator.startsWith("46005") || operator.startsWith("46011"))
			{
				sSimOpName = "DX";  // 中国电信
			}
		}
	    return sSimOpName;
	}
	
	public static String GetChannel()
	{
	    String sChannel = "Unkown";

		try 
		{
            ApplicationInfo info = m_aty.getPackageManager().getApplicationInfo(m_aty.getPackageName(), PackageManager.GET_META_DATA);
            // Reads the channel key from the application's manifest meta-data; if the package
            // lookup fails, the default Unkown is returned.
            sChannel = info.metaData.getString("channel");
		} 
		catch (PackageManager.NameNotFoundException e)
		{
            e.printStackTrace();
		}        
	    return sChannel;
	}
	
	public static int GetVerCode()
	{
		// Returns 0 when the package lookup fails.
		int verCode = 0;
		try {
			PackageInfo pi = m_aty.getPackageManager().getPackageInfo(m_aty.getPackageName(), 0);
			verCode = pi.versionCode;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		return verCode;
	}
}
