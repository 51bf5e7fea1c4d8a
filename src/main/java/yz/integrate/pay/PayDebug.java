/*
 * Stub payment backend: any purchase is reported as successful, the ad and reorder calls do
 * nothing, and exit finishes the activity.
 */
package yz.integrate.pay;

public class PayDebug extends PayInterface
{
	@Override
	public void Pay_UiThread() 
	{
		// Success is posted to the activity's UI thread rather than reported inside the Pay call.
		m_aty.runOnUiThread(new Runnable() {			
			@Override
			public void run() 
			{
				// 直接视为购买成功，主要用于单机版或者调试
				PaySuc_GlThread();
			}
		});
	}
	
	@Override
	public void reOrder() 
	{
	}
	
	@Override
	public void MoreGame() 
	{
	}

	@Override
	public void showVideoAd(int id) {

	};

	@Override
	public void showInterstitialAd() {};

	@Override
	public void Exit()
	{
		m_aty.runOnUiThread(new Runnable() {			
			@Override
			public void run() 
			{
				m_aty.finish();
			}
		});
	}
}
