/*
 * Connects the game's purchase, advert and exit calls to an offline payment and ad SDK, posting
 * each SDK call to the UI thread and reporting outcomes through the inherited *_GlThread methods.
 * Before paying, the order id is saved with its pay code in the "order" preferences file, and that
 * entry is removed once the payment result is final. reOrder later asks the SDK to re-check every
 * order still saved there. Ads are created only after the SDK's ad init succeeds, and each ad is
 * reloaded whenever it closes. m_adRewardId carries the requested video id from showVideoAd to the
 * reward callback.
 */
package yz.integrate.pay;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.gemstone.sdk.offline.GemCheckOrder;
import com.android.gemstone.sdk.offline.GemOfflineAd;
import com.android.gemstone.sdk.offline.GemOfflineApi;
import com.android.gemstone.sdk.offline.GemOfflinePayment;
import com.android.gemstone.sdk.offline.GemOfflineResultCode;
import com.android.gemstone.sdk.offline.GemRoleInfo;
import com.android.gemstone.sdk.offline.IAdEventListener;
import com.android.gemstone.sdk.offline.IAdRewardListener;
import com.android.gemstone.sdk.offline.ICheckOrderListener;
import com.android.gemstone.sdk.offline.IExitGameListener;
import com.android.gemstone.sdk.offline.IPurchaseListener;
import com.android.gemstone.sdk.offline.ad.proxy.IAdInitCallback;
import com.android.gemstone.sdk.offline.ad.proxy.IAdInterstitialProxy;
import com.android.gemstone.sdk.offline.ad.proxy.IAdRewardVideoProxy;

import java.math.BigInteger;
import java.util.Map;

public class PayJuhe extends PayInterface
{
	/**
	 * Written by showVideoAd and read by the single reward listener, so a reward is credited to
	 * the id of the most recent video request.
	 */
	private int m_adRewardId = 0;
	private GemOfflineApi _api;
	/**
	 * One flag per ad position, indexed by pos, so only positions 0 to 2 are valid; a larger pos
	 * throws ArrayIndexOutOfBoundsException.
	 */
	private boolean []_isInitVideos;
	/**
	 * Makes initInterstitialAd run its setup at most once.
	 */
	private boolean _isInitInterstitial;
	private GemOfflineAd _ad;
	private GemCheckOrder _checkOrder;
	
	@Override
	public void Init(Activity aty)
	{
	    super.Init(aty);
	    
	    _isInitVideos = new boolean[3];
	    for (int i = 0; i < _isInitVideos.length; i++)
	    {
	    	// Java already starts boolean arrays as false; the loop only makes that explicit.
	    	_isInitVideos[i] = false;
	    }
	    
	    _api = GemOfflineApi.getGemOfflineApi();
	    
		_ad = GemOfflineAd.getApi();
		
		// The video and interstitial are created only inside initAdSuccess, and nothing here
		// retries a failed init.
		_ad.initAd(m_aty, new IAdInitCallback() {
			@Override
			public void initAdSuccess() {
				Log.i("SDKLOG", "广告初始化成功");
				// Only position 1 is ever created, even though the flag array has room for three.
				initVideoAd(1);
				initInterstitialAd();
			}

			@Override
			public void iniAdFailed() {
				Log.i("SDKLOG", "广告初始化失败");
			}
		});
		
		// Holds the order ids queued for checking in reOrder.
		_checkOrder = GemCheckOrder.getInstances();
	}

	@Override
	public void Pay_UiThread()
	{
		m_aty.runOnUiThread(new Runnable() {
			public void run() {
				String payId = "";
				String itemName = "";
				String itemDesc = "";
				// m_payCode must not be null. An unmatched code leaves payId, itemName and
				// itemDesc empty, and the payment is still sent.
				if (m_payCode.equals("1")) {
					payId = "GemOffline001";
					itemName = "钻石x40";
					itemDesc = "获得40个钻石";
				} else if (m_payCode.equals("2")) {
					payId = "GemOffline002";
					itemName = "钻石x100";
					itemDesc = "获得100个钻石";
				} else if (m_payCode.equals("3")) {
					payId = "GemOffline003";
					itemName = "钻石x200";
					itemDesc = "获得200个钻石";
				} else if (m_payCode.equals("4")) {
					payId = "GemOffline004";
					itemName = "钻石x400";
					itemDesc = "获得400个钻石";
				} else if (m_payCode.equals("5")) {
					payId = "GemOffline005";
					itemName = "金砖x3000";
					itemDesc = "获得3000个金砖";
				} else if (m_payCode.equals("6")) {
					payId = "GemOffline006";
					itemName = "金砖x8000";
					itemDesc = "获得8000个金砖";
				} else if (m_payCode.equals("7")) {
					payId = "GemOffline007";
					itemName = "金砖x16000";
					itemDesc = "获得16000个金砖";
				} else if (m_payCode.equals("8")) {
					payId = "GemOffline008";
					itemName = "金砖x26000";
					itemDesc = "获得26000个金砖";
				} else if (m_payCode.equals("9")) {
					payId = "GemOffline009";
					itemName = "复活";
					itemDesc = "获得游戏复活,人物可继续游戏。最多使用2次。";
				} else if (m_payCode.equals("10")) {
					payId = "GemOffline010";
					itemName = "限时特惠";
					itemDesc = "获得30个钻石和1000个金砖";
				} else if (m_payCode.equals("11")) {
					payId = "GemOffline011";
					itemName = "新手礼包";
					itemDesc = "获得1个人物解锁道具和50个钻石和3000个金砖";
				} else if (m_payCode.equals("12")) {
					payId = "GemOffline012";
					itemName = "优惠礼包";
					itemDesc = "获得10个钻石和100个金砖";
				}

				Log.i("SDKLOG", "====================");
				Log.i("SDKLOG", "payCode:" + m_payCode);
				Log.i("SDKLOG", "payId:" + payId);
				Log.i("SDKLOG", "itemName:" + itemName);
				Log.i("SDKLOG", "itemDesc:" + itemDesc);
				Log.i("SDKLOG", "====================");

				GemOfflinePayment payment = new GemOfflinePayment();
				payment.setCount(1);
				// Price and amount are both m_price with a count of 1, so for example 600 means
				// one item at 600 cents.
				payment.setPriceByCent(m_price);
				payment.setAmountByCent(m_price);
				payment.setOrderID(m_order); // 每个订单的唯一code
				payment.setProductName(itemName);
				payment.setProductDesc(itemDesc);
				payment.setGemBillingIndex(payId);
				payment.setExtraParams("msy"); // 扩展参数
				payment.setProductID(m_payCode);
				payment.setVirtualCurrencyName("钻石");// 游戏中充值道具对应的虚拟币名称
				payment.setRate(10);// 道具兑换虚拟币的汇率
				payment.setRealCurrencyType("CNY");// 虚拟币所对应的实际货币
				// Every field gets the same fixed value on every purchase; nothing comes from the
				// player's state.
				GemRoleInfo roleInfo = new GemRoleInfo();
				roleInfo.zoneID = 1;// 角色所属区服ID
				roleInfo.zoneName = "zone01";// 角色所属区服名称
				roleInfo.roleID = new BigInteger("1000001");// 角色ID
				roleInfo.roleName = "visitor";// 角色名称
				roleInfo.proID = "101";// 角色职业ID
				roleInfo.proName = "defaultVocation";// 角色职业名称
				roleInfo.gender = "unknow";// 角色性别
				roleInfo.level = 1;// 角色等级
				roleInfo.power = 100;// 角色综合战力
				roleInfo.vipLv = 0; // 当前vip等级
				roleInfo.balanceList = null; // 当前拥有的资产描述
				roleInfo.guildID = 1001; // 公会ID
				roleInfo.guildName = "msy"; // 公会名称
				roleInfo.guildPositionID = 101;// 公会职位ID
				roleInfo.guildPositionName = "member";// 公会职位名称
				roleInfo.friends = null; // 角色的好友信息
				// commit writes the file before pay starts, so the order is still on disk for
				// reOrder if the payment never returns.
				addOrderInfo(m_order,m_payCode);
				_api.pay(m_aty, payment, roleInfo, new IPurchaseListener() {
					public void purchaseResult(GemOfflinePayment payment,
							GemOfflineResultCode result) {
						switch (result) {
						// Only here and in the failure cases is the saved record deleted.
						case PAY_SUCCESS: {
							Log.i("SDKLOG", "支付成功");
							removeOrderInfo(m_order);
							PaySuc_GlThread();
							break;
						}
						case PAY_FAILED:
						case PAY_FAILED_CANCEL:
						case PAY_FAILED_ERROR_PAYMENT: {
							Log.e("SDKLOG", "支付失败:" + result);
							removeOrderInfo(m_order);
							PayFail_GlThread();
							break;
						}
						// The game hears neither success nor failure now; the item is granted
						// later through reOrder and PayOrderSuc_GlThread.
						case PAY_NEED_CHECK: {
							// 订单记录保留，留待补单时核实
							Log.i("SDKLOG", "支付失败，需要补单");
							break;
						}
						// The record is also kept for unknown codes, so reOrder will check these
						// orders again.
						default:
							Log.i("SDKLOG", "支付遇到未知情况:" + result);
							break;
						}
					}
				});
			};
		});
	}

	/**
	 * Asks for a load only when the proxy supports manual loading; otherwise it only logs.
	 */
	private void loadInterstitial()
	{
		IAdInterstitialProxy interstitial = _ad.getInterstitial();
		if (interstitial != null) {
			if (interstitial.supportManualLoad()) {
				Log.i("SDKLOG", "准备加载插屏广告");
				interstitial.loadInterstitial(m_aty);
			} else {
				Log.i("SDKLOG", "不支持加载插屏广告");
			}
		} else {
			Log.i("SDKLOG", "interstitial不存在，加载插屏广告失败");
		}
	}
	
	private void initInterstitialAd()
	{
		if (!_isInitInterstitial)
		{
			_isInitInterstitial = true;
			Log.i("SDKLOG", "初始化插屏广告");
			IAdInterstitialProxy interstitial = _ad.getInterstitial();
			if (interstitial != null) {
				interstitial.setInterstitialEventListener(new IAdEventListener() {
					@Override
					public void onAdPrepared() {
						Log.e("interstitial", "interstitial prepared");
					}

					@Override
					public void onAdPrepareFailed(GemOfflineResultCode code,
							String extra) {
						Log.e("interstitial", "interstitial failed " + extra);
					}

					@Override
					public void onAdClicked() {
						Log.e("interstitial", "interstitial click");
					}

					@Override
					public void onAdShown() {
						Log.e("interstitial", "interstitial shown");
						// Success is reported when the interstitial is shown, not when it is
						// closed.
						InterstitialSuc_GlThread();
					}

					@Override
					public void onAdClosed() {
						Log.e("interstitial", "interstitial close");
						// Reloading after every close lets the next showInterstitialAd find an ad
						// ready.
						loadInterstitial();
					}
				});

				// 创建插屏广告资源,其中pos为广告位
				interstitial.createInterstitial(m_aty, 1);
				// Loads right after creation so the first show has a chance to be ready.
				loadInterstitial();
			} 
		}
	}
	private void initVideoAd(final int pos)
	{
		// The flag is set before the proxy is checked, so if the video proxy is null this pos is
		// never tried again.
		if (!_isInitVideos[pos])
		{
			_isInitVideos[pos] = true;
			Log.i("SDKLOG", "初始化视频广告---pos:" + pos);
			IAdRewardVideoProxy video = _ad.getRewardVideo();
			if (video != null) {
				video.setRewardVideoEventListener(new IAdRewardListener() {
					@Override
					public void onReward() {
						Log.e("video", "video reward");
						// The id is not stored in this listener; m_adRewardId is read when the
						// reward fires.
						VideoSuc_GlThread(m_adRewardId);
					}

					@Override
					public void onAdPrepared() {
						Log.e("video", "video prepared");
					}

					@Override
					public void onAdPrepareFailed(GemOfflineResultCode code,
							String extra) {
						Log.e("video", "video failed " + extra);
					}

					@Override
					public void onAdClicked() {
						Log.e("video", "video click");
					}

					@Override
					public void onAdShown() {
						Log.e("video", "video shown");
					}

					@Override
					public void onAdClosed() {
						Log.e("video", "video close");
						// Reloading here lets the next showVideoAd find a video ready.
						loadVideo();
					}
				});

				// 创建视频广告资源,其中pos为广告位
				video.createRewardVideo(m_aty, pos);
				loadVideo();
			} else {
				Log.i("SDKLOG", "video不存在，初始化视频广告失败---pos:" + pos);
			}
		}
	}

	/**
	 * Same manual-load rule as loadInterstitial, applied to the reward video.
	 */
	private void loadVideo()
	{
		IAdRewardVideoProxy video = _ad.getRewardVideo();
		if (video != null) {
			if (video.supportManualLoad()) {
				Log.i("SDKLOG", "准备加载视频广告");
				video.loadRewardVideo(m_aty);
			} else {
				Log.i("SDKLOG", "不支持加载视频广告");
			}
		} else {
			Log.i("SDKLOG", "video不存在，加载视频广告失败");
		}
	}
	
	@Override
	public void	showInterstitialAd()
	{
		// When no ad is ready this reports failure at once and starts a load, so the caller must
		// ask again later.
		m_aty.runOnUiThread(new Runnable() {
			public void run(){
				Log.i("SDKLOG", "展示插屏广告");
				IAdInterstitialProxy interstitial = _ad.getInterstitial();
				if (interstitial != null) {
					if (interstitial.isReady()) {
						Log.i("SDKLOG", "准备显示插屏广告");
						interstitial.showInterstitial(m_aty);
					} else {
						Log.i("SDKLOG", "插屏广告还没准备好，先加载");
						loadInterstitial();
						InterstitialFail_GlThread();
					}
				} else {
					Log.i("SDKLOG", "interstitial不存在，展示插屏广告失败");
					InterstitialFail_GlThread();
				}
			}
		});
		
	}
	@Override
	public void	showVideoAd(final int id)
	{
		m_aty.runOnUiThread(new Runnable() {
			public void run(){
				// Set on the UI thread before showRewardVideo, so onReward sees this id.
				m_adRewardId = id;
				Log.i("SDKLOG", "展示视频广告---id:" + m_adRewardId);
				IAdRewardVideoProxy video = _ad.getRewardVideo();
				if (video != null) {
					if (video.isReady()) {
						Log.i("SDKLOG", "准备显示视频广告");
						video.showRewardVideo(m_aty);
					} else {
						Log.i("SDKLOG", "视频广告还没准备好，先加载");
						loadVideo();
						// The failure is reported with the caller's id, even though a load has
						// just been started.
						VideoFail_GlThread(id);
					}
				} else {
					Log.i("SDKLOG", "video不存在，展示视频广告失败");
					// Failures are reported back here; the reward arrives through the listener set
					// in initVideoAd.
					VideoFail_GlThread(id);
				}
			}
		});
	}

	@Override
	public  void reOrder()
	{
		// Calls login first, then queues every key in the order file. Keys are order ids and
		// values are pay codes. An empty file queues nothing, and checkPayment still runs.
		m_aty.runOnUiThread(new Runnable() {
			public void run(){
				_api.login(m_aty);
				SharedPreferences sp = m_aty.getSharedPreferences(_ORDER_FILE_NAME,
						Context.MODE_PRIVATE);
				Map<String, ?> map = sp.getAll();
				String msg = "需要补单的列表:";
				for (String OneOrderId : map.keySet()) {
					msg += "\n";
					msg += OneOrderId;
					_checkOrder.addCheckOrderItem(OneOrderId);
				}
				Log.i("SDKLOG", msg);
				// CHECK_ORDER_SUCCESS: 发放道具并移除订单记录
				// CHECK_ORDER_FAILED: 移除订单记录
				// CHECK_ORDER_UNSUPPORTED: 清空全部订单记录
				_api.checkPayment(m_aty, _checkOrder,
						new ICheckOrderListener() {

							@Override
							public void onCheckResult(String orderId,
									GemOfflineResultCode code) {
								switch (code) {
								case CHECK_ORDER_SUCCESS:
									Log.i("SDKLOG", orderId+"---补单查询成功，发放道具");
									// The pay code must be read before removeOrderInfo deletes the
									// entry; reversed, getPayCodeByOrderId would return "".
									_checkOrder.removeCheckOrderItem(orderId);
						    try {
								String payCode = getPayCodeByOrderId(orderId);
								removeOrderInfo(orderId);
								PayOrderSuc_GlThread(payCode);
					    } catch (Exception e){};
									break;
								case CHECK_ORDER_FAILED: {
									Log.i("SDKLOG", orderId+"---补单查询失败");
									// A failed check drops both the queue item and the saved
									// record, so the item is never granted.
									_checkOrder.removeCheckOrderItem(orderId);
							    try {
							    	removeOrderInfo(orderId);
							    } catch (Exception e){};
									break;
								}
								// The record stays on disk, so a later reOrder queues this order
								// again.
								case CHECK_ORDER_PROCESSING:
									Log.i("SDKLOG", orderId+"---补单处理过程中，暂时不可补单");
									break;
								// Removes every saved id from the queue and clears the whole file,
								// so no later reOrder can grant those orders.
								case CHECK_ORDER_UNSUPPORTED: {
									Log.i("SDKLOG", "不支持补单");
									SharedPreferences sp = m_aty
											.getSharedPreferences(
													_ORDER_FILE_NAME, Context.MODE_PRIVATE);
									Map<String, ?> map = sp.getAll();
									String msg = "删除补单列表:";
									Boolean notFirst = false;
									for (String OneOrderId : map.keySet()) {
										if (notFirst)
										{
											msg += ",";
										}
										notFirst = true;
										msg += OneOrderId;
										_checkOrder
												.removeCheckOrderItem(OneOrderId);
									}
									Log.i("SDKLOG", msg);
									removeAllOrder();
							    try {
							    	// The file is already empty after removeAllOrder, so this
							    	// removal finds nothing.
							    	removeOrderInfo(orderId);
							    } catch (Exception e){};
									break;
								}
								// Drops the order from the queue but keeps its saved record, so
								// the next reOrder queues it again.
								default:
									Log.i("SDKLOG", orderId+"---补单查询遇到未知情况:"
											+ code);
									_checkOrder.removeCheckOrderItem(orderId);
									break;
								}
							}
						});
			}
		});
    }

	/**
	 * Intentionally does nothing on this channel.
	 */
	@Override
	public void MoreGame()
	{
		
	}
	@Override
	public void Exit()
	{
		// Both exit paths finish the activity; the needSelfExitLogic flag is ignored.
		m_aty.runOnUiThread(new Runnable() {
			public void run() {
				_api.exitGame(m_aty, new IExitGameListener() {
					public void exitWithGameUi() {
						m_aty.finish();
					}
					
					public void exitByChannelUi(boolean needSelfExitLogic) {
						m_aty.finish();
					}
				});
			}
		});
	}
	
	/**
	 * Private preferences file shared by the order helpers and reOrder.
	 */
	private static String _ORDER_FILE_NAME = "order";
	
	/**
	 * Saving the same order id again overwrites its pay code; commit returns only after the write
	 * to disk.
	 */
	private void addOrderInfo(String orderId, String payCode) {
		SharedPreferences sp = m_aty.getSharedPreferences(_ORDER_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(orderId, payCode);
		editor.commit();
	}

	/**
	 * Removing an id that is not in the file changes nothing.
	 */
	private void removeOrderInfo(String orderId) {
		SharedPreferences sp = m_aty.getSharedPreferences(_ORDER_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.remove(orderId);
		editor.commit();
	}

	/**
	 * Deletes every saved order, not only the ones queued in _checkOrder.
	 */
	private void removeAllOrder()
	{
		SharedPreferences sp = m_aty.getSharedPreferences(_ORDER_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.clear();
		editor.commit();
	}
	
	/**
	 * Returns "" for an unknown id, for example after removeAllOrder has run.
	 */
	private String getPayCodeByOrderId(String orderId) {
		SharedPreferences sp = m_aty
				.getSharedPreferences(_ORDER_FILE_NAME, Context.MODE_PRIVATE);
		return sp.getString(orderId, "");
	}
}
