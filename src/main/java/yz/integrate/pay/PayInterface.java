/*
 * Base payment bridge between an Android activity and Unity. Pay records the item key, price and a
 * fresh order ID, reports the charge request, then hands off to the subclass's Pay_UiThread.
 * Subclasses report outcomes through the *_GlThread methods, each of which logs and sends a named
 * message to the Unity object JavaEventListener. Init must be called first, because subclasses use
 * m_aty.
 */
package yz.integrate.pay;

import android.app.Activity;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import yz.integrate.statistics.StatisticsTalkingData;

public abstract class PayInterface 
{
	protected Activity m_aty = null;
	
	/**
	 * These fields hold the state of the most recent Pay call; a new Pay overwrites them, so only
	 * one purchase is tracked at a time.
	 */
	protected String m_payCode = "";
	protected int m_price = 0;
	protected String m_order = "";
	
	public void Init(Activity aty)
	{
		m_aty = aty;
	}
	
	public void Pay(String sPayKey, int price) 
	{
		m_payCode = sPayKey;
		m_price = price;
		// The order ID is generated before the charge request, so the same ID is later passed to
		// onChargeSuccess.
		m_order = getOrderID();
		StatisticsTalkingData.onChargeRequest(m_order, sPayKey, price, "CNY");	
		Pay_UiThread();
	}
	
	public abstract void Pay_UiThread();
	public abstract void reOrder();
	public abstract void showVideoAd(int id);
	public abstract void showInterstitialAd();
	public abstract void MoreGame();
	public abstract void Exit();
	 //支付成功，通知 unity 发放物品
	public void PaySuc_GlThread()
	{
		// Uses m_order from the last Pay call; if Pay was skipped, the previous order or the empty
		// string is reported.
		StatisticsTalkingData.onChargeSuccess(m_order);
		PaySucceed();
	}
	 //支付失败，通知 unity 提示失败
	public void PayFail_GlThread() 
	{
		PayFailed();
	}

	public void PayOrderSuc_GlThread(String budanId)
	{
		PayOrderSucceed(budanId);
	}
	
	public void VideoSuc_GlThread(int id)
	{
		VideoSucceed(id);
	}	
	
	public void VideoFail_GlThread(int id)
	{
		VideoFailed(id);
	}	
	
	public void InterstitialSuc_GlThread()
	{
		InterstitialSucceed();
	}	
	
	public void InterstitialFail_GlThread()
	{
		InterstitialFailed();
	}	
	
	protected void PaySucceed()
	{
		Log.i("PAY_LOG", "支付成功，发放物品");
		UnityPlayer.UnitySendMessage("JavaEventListener","PaySucceed","");
		
	}
	
	protected void PayFailed()
	{
		Log.i("PAY_LOG", "支付失败");
		UnityPlayer.UnitySendMessage("JavaEventListener","PayFailed","");
	}
	
	protected void PayOrderSucceed(String budanId)
	{
		Log.i("PAY_LOG", "补单成功，发放物品");
		// The reorder ID is forwarded to Unity as the message argument.
		UnityPlayer.UnitySendMessage("JavaEventListener","PayOrderSucceed",budanId);
		
	}
	
	protected void VideoSucceed(int id)
	{
		Log.i("PAY_LOG", "视频观看完成，发放奖励----id:" + id);
		UnityPlayer.UnitySendMessage("JavaEventListener","VideoSucceed",String.valueOf(id));
	}
	
	protected void VideoFailed(int id)
	{
		Log.i("PAY_LOG", "视频观看失败----id:" + id);
		UnityPlayer.UnitySendMessage("JavaEventListener","VideoFailed",String.valueOf(id));
	}

	protected void InterstitialSucceed()
	{
		Log.i("PAY_LOG", "插屏广告展示成功");
		UnityPlayer.UnitySendMessage("JavaEventListener","InterstitialSucceed","");
	}

	protected void InterstitialFailed()
	{
		Log.i("PAY_LOG", "插屏广告展示失败");
		UnityPlayer.UnitySendMessage("JavaEventListener","InterstitialFailed","");
	}

	protected String getOrderID()
	{
		// Builds a 21-character ID: four zero-padded random digits from 0 to 9999 (e.g. 42 gives
		// 0042), followed by the 17-digit millisecond timestamp.
		SimpleDateFormat dt = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA);
		String sTime = dt.format(new Date());
		int randVal = (int)(Math.random() * 10000);
		String sRet = new DecimalFormat("0000").format(randVal) + sTime;
		Log.e("SDKLOG", "OrderId:" + sRet);
		return sRet;
	}
}
