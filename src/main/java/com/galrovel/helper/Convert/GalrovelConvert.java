/*
 * Redeems a gift code against a remote HTTP service on a background thread, then reports the
 * outcome to the game through U3dPlugin.Android_ConvertCodeCallBack and a toast. onCreate must run
 * first, because the reply handler reads the reward-name map it fills to build success messages.
 * CreateConvert posts a form signed with an MD5 of the app key, the code, a timestamp uid and a
 * secret. It then checks the reply's own signature and reports each returned reward with status
 * "2", or reports failure with all four arguments set to "1". The map, the last uid and the last
 * worker thread are static state shared across calls.
 */
package com.galrovel.helper.Convert;

import android.util.Log;

import com.galrovel.helper.Helper;
import com.galrovel.helper.Logger;
import com.galrovel.helper.U3dPlugin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GalrovelConvert {
	private static final String Tag=" ====== GalrovelConvert";
	private static final String convertPath="http://redeem-service.example/newCdkey/exchange.php";
	/**
	 * Prefix of every success toast; the reward description is appended after it.
	 */
	private static final String _succConver="恭喜您已成功兑换";
	/**
	 * Toast text shown on every failure path.
	 */
	private static final String _errorConver="兑换码错误";
	
	/**
	 * Maps a reward id to its display name; it is null until onCreate runs, and a successful reply
	 * dereferences it.
	 */
	private static HashMap<String, String> _hashMap;
	
	/**
	 * Sent in plain form as a field and also mixed into the request hash.
	 */
	private static final String galrovel_key="YOUR_APP_KEY";
	/**
	 * Never sent itself; it only salts the request hash and the check on the reply hash.
	 */
	private static final String Sign_str="YOUR_SIGN_SECRET";
	/**
	 * Overwritten by every request with a new GetDateTime stamp.
	 */
	private static String galrovel_uid="";
	/**
	 * Holds only the most recently started worker; each CreateConvert call replaces it.
	 */
	private static Thread thread;
	
	/**
	 * Keys match either the reward name in a reply or, for character armor rewards, the reply's
	 * renwu field; calling it again replaces the whole map.
	 */
	public static void onCreate(){
		_hashMap=new HashMap<String, String>();
		_hashMap.put("convert_crowns_pack", "皇冠");
		_hashMap.put("convert_star_pack", "星星");
		_hashMap.put("convert_gold_pack", "金币");
		_hashMap.put("convert_remove_ad", "去除广告");
		_hashMap.put("piggy_bank_armo", "猪猪存钱罐");
		_hashMap.put("templar_armor", "圣殿骑士");
		_hashMap.put("santa_armor", "圣诞老人");
		_hashMap.put("prince_armor", "王子");
		_hashMap.put("romantik_armor", "罗曼蒂克");
		_hashMap.put("strawberry_armor", "草莓");
		_hashMap.put("lord_armor", "小塔");
		_hashMap.put("soldier_armor", "士兵");
		_hashMap.put("viking_armor", "维京人");
		_hashMap.put("dark_knight_armor", "黑骑士");
		_hashMap.put("iron_armor", "钢铁");
		_hashMap.put("gladiator_armor", "角斗士");
		_hashMap.put("mage_armor", "魔法师");
		_hashMap.put("cat_armor", "小白");
		_hashMap.put("black_cat_armor", "小黑");
		_hashMap.put("dog_armor", "道格");
		_hashMap.put("chicken_armor", "鸡仔");
		_hashMap.put("fox_armor", "小狐狸");
		_hashMap.put("squirrel_armor", "松鼠");
		_hashMap.put("pig_armor", " 猪头");
		_hashMap.put("hog_armor", "小野猪");
		_hashMap.put("bat_armor", "蝙蝠");
		_hashMap.put("mouse_armor", "飞天鼠");
		_hashMap.put("hare_armor", "兔子");
		_hashMap.put("snail_armor", "蜗牛");
		_hashMap.put("ram_armor", "公羊");
		_hashMap.put("pac_armor", "吃豆人");
		_hashMap.put("nestbox_armor", "鸟窝");
		_hashMap.put("top_hat_armor", "礼帽");
		_hashMap.put("plum_armor", "李子");
		_hashMap.put("samurai_armor", "武士");
		_hashMap.put("rhino_armor", "犀牛");
		_hashMap.put("bear_armor", "熊");
		_hashMap.put("eagle_armor", "老鹰");
		_hashMap.put("owl_armor", "猫头鹰");
		_hashMap.put("racoon_armor", "浣熊");
		_hashMap.put("cow_armor", " 奶牛");
		_hashMap.put("panda_armor", "熊猫");
		_hashMap.put("penguin_armor", "企鹅");
		_hashMap.put("wolf_armor", "狼");
		_hashMap.put("lynx_armor", "猞猁");
		_hashMap.put("tiger_armor", "老虎");
		_hashMap.put("zebra_armor", "斑马");
		_hashMap.put("paladin_armor", "圣武士");
		_hashMap.put("unicorn_armor", "独角兽");
		_hashMap.put("hyena_armor", "土狼");
		_hashMap.put("koala_armor", "考拉");
		_hashMap.put("hedgehog_armor", "刺猬");
		_hashMap.put("red_dragon_armor", "红龙");
		_hashMap.put("sun_knight_armor", "太阳骑士");
		_hashMap.put("propeller_armor", "竹蜻蜓");
		_hashMap.put("chief_armor", "酋长");
		_hashMap.put("baseball_armor", "棒球骑士");
		_hashMap.put("sharkhelm_armor_door", "夏日鲨");
		_hashMap.put("skull_captain_armor_door", "骷髅船长");
		_hashMap.put("red_beard_armor_door", "红胡子");
		_hashMap.put("poulpe_helm_armor_door", "章鱼人");
		_hashMap.put("reaper_armor_door", "死神");
		_hashMap.put("grim_reaper_armor_door", "送葬者");
		_hashMap.put("vanhelsing_helm_armor_door", "范海辛");
		_hashMap.put("maniac_armor_door", "杀人狂");
		_hashMap.put("plague_doctor_armor_door", "瘟疫医生");
		_hashMap.put("ice_knight_armor_door", "冰霜骑士");
		_hashMap.put("reindeer_knight_armor_door", "麋鹿");
		_hashMap.put("polar_bear_armor_door", "北极熊");
		_hashMap.put("goaltender_armor_door", "守门员");
		_hashMap.put("white_wolf_armor_door", "白狼");
		_hashMap.put("dancing_lion_armor_door", "舞狮");
		_hashMap.put("chinese_dragon_armor_door", "中国龙");
		_hashMap.put("conver_follower_angel", "酷天使");
	}
	
    /**
     * Returns at once; the callback and toast both run later on the worker thread.
     */
    public static void CreateConvert(final String cdKey){
    	thread=new Thread(new Runnable() {
			@Override
			public void run() {
				try {
				Log.e(Tag, "开始请求了 :"+cdKey);
		         URL url=new URL(convertPath);
		         HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		         //设置请求参数
		         conn.setReadTimeout(5000);
		         conn.setRequestMethod("POST");
		         // Required before getOutputStream so the request can carry the form body.
		         conn.setDoOutput(true);
		         conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		         
		         // The uid has second resolution, so the request signature changes every second.
		         galrovel_uid=GetDateTime();
		         // The digest input is key, code, uid and secret concatenated in that order;
		         // changing the order or any one field gives a different sign.
		         String requestSign=md5Summary(galrovel_key+cdKey+galrovel_uid+Sign_str);
		         // Values are joined as they are, with no URL encoding.
		         String param="galrovel_key=" + galrovel_key + 
		        		 "&cdkey=" +cdKey +
		        		 "&galrovel_uid=" + galrovel_uid+
		        		 "&sign=" + requestSign;
		         
		         conn.setRequestProperty("Content-Length", String.valueOf(param.length()));
		         OutputStream outStream=conn.getOutputStream();
		         // getBytes uses the platform default charset.
		         outStream.write(param.getBytes());    
		         outStream.close();
		         
		         
		         // Reading the response code sends the request; any status other than 200 goes to
		         // the failure branch.
		         int code = conn.getResponseCode();
		    	 if (code == 200) {
		    		 Log.e(Tag, "读取数据了");
	    		 InputStream is = conn.getInputStream();
	    		 byte[] buffer = new byte[2048];
	    		 int len = -1;
	    		 ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	    		 // Copies 2048-byte chunks until read returns zero or less.
	    		 while ((len = is.read(buffer)) > 0) {
	    			 bytes.write(buffer, 0, len);
	    		 }
	    		 is.close();
	    		 String reply = bytes.toString();
	    		 
	    		 //获取网络返回值的JSON
	    		 JSONObject jsonObject=new JSONObject(reply);
	    		 //返回码
	    		 int error=jsonObject.getInt("errno");
	    		 Log.e(Tag, "错误码 :"+error);
	    		 // errno 0 means the code was accepted; any other value takes the failure branch.
	    		 if(error==0){
	    			 String _code=jsonObject.getString("code");
	    			 String sign=jsonObject.getString("sign");
	    			 // The reply is checked by hashing its code with the same secret; for code "X"
	    			 // the expected value is md5Summary("X" + secret).
	    			 String expectedSign=md5Summary(_code+Sign_str);
	    			 Log.e(Tag, " 是否相等："+expectedSign+"===="+sign);
	    			 // A mismatch counts as failure even when errno is 0.
	    			 if(expectedSign.equals(sign)){
	    				 JSONArray _jsonArr=jsonObject.getJSONArray("data");
	    				 Log.e(Tag, " 长度："+_jsonArr.length()+" == "+jsonObject);
	    				 // Each array element yields one "2" callback and one toast; an empty
	    				 // array yields neither, and no failure either.
	    				 for(int i=0;i<_jsonArr.length();i++){
	    					 JSONObject _jsonObject=_jsonArr.getJSONObject(i);
	    					 String name=_jsonObject.getString("name");
	    					 String number=_jsonObject.getString("count");
	    					 String renwu=_jsonObject.getString("renwu");
	    					 U3dPlugin.Android_ConvertCodeCallBack("2", name, number, renwu);
	    					 //吐丝提示兑换成功
							StringBuilder str=new StringBuilder();
							str.append(_succConver);
							// Three toast shapes: remove-ad shows the name only; armor rewards
							// show the renwu character; anything else shows name plus count, e.g.
							// convert_gold_pack with count "100" gives the prefix, "<", the gold
							// name, "100>".
							if(name.equals("convert_remove_ad")){
								str.append("<");
								str.append(_hashMap.get(name));
								str.append(">");
							}else if(name.equals("convert_character_armor")||
									name.equals("convert_character_armor_door")){
								str.append("<");
								str.append(_hashMap.get(renwu));
								str.append(">");
							}else{
								str.append("<");
								str.append(_hashMap.get(name));
								str.append(number);
								str.append(">");
							}
							Helper.ShowToast(str.toString());
	    				 }
	    			 }else{
	    				// The receiver tells failure from success by the first argument, "1"
	    				// versus "2".
	    				U3dPlugin.Android_ConvertCodeCallBack("1", "1", "1", "1");
	    	    		//吐丝提示兑换错误
	    				Helper.ShowToast(_errorConver);
	    			 }
	    		 }else{
	    			 U3dPlugin.Android_ConvertCodeCallBack("1", "1", "1", "1");
		    		//吐丝提示兑换错误
		    		Helper.ShowToast(_errorConver);
	    		 }
	    		 // Reached only on the 200 branch; it interrupts whatever thread is stored in
	    		 // thread.
	    		 StopThread();
	    		 Log.e(Tag, reply);
	    	 }else{
	    		 Log.e(Tag,"失败");
	    		 U3dPlugin.Android_ConvertCodeCallBack("1", "1", "1", "1");
	    		//吐丝提示兑换错误
	    		Helper.ShowToast(_errorConver);
	    	 }
	    	 // Runs after either response branch; an exception jumps past it.
	    	 conn.disconnect();
			} catch (IOException e) {
				// IOException covers opening the connection, writing the body and reading the
				// reply.
				Log.e(Tag, "失败======");
				U3dPlugin.Android_ConvertCodeCallBack("1", "1", "1", "1");
				//吐丝提示兑换错误
				Helper.ShowToast(_errorConver);
			} catch (JSONException e) {
				// A malformed reply or a missing field lands here, possibly after earlier rewards
				// in the loop were already reported as "2".
				e.printStackTrace();
				U3dPlugin.Android_ConvertCodeCallBack("1", "1", "1", "1");
	    		//吐丝提示兑换错误
	    		Helper.ShowToast(_errorConver);
			}
			}
		});
    	
    	thread.start();
    }
	
	/**
	 * Interrupting sets the thread's interrupt flag; if no CreateConvert has run, thread is null
	 * and this throws.
	 */
	public static void StopThread(){
		thread.interrupt();
	}
	
	/**
	 * Returns 32 lowercase hex characters for the UTF-8 bytes; a null input gives null, and if MD5
	 * or UTF-8 is unavailable it returns the input unchanged.
	 */
	public static String md5Summary(String str) {
		if (str == null) {
			return null;
		}
		byte[] b = null;
		try {

			MessageDigest md5 = MessageDigest.getInstance("MD5");

			md5.reset();
			md5.update(str.getBytes("utf-8"));
			b = md5.digest();
		} catch (NoSuchAlgorithmException e) {
			return str;
		} catch (UnsupportedEncodingException e) {
			return str;
		}
		
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < b.length; i++) {
			// Pads single-digit bytes, so 0x0a turns "a" into "0a" and every byte gives exactly
			// two characters.
			if (Integer.toHexString(0xFF & b[i]).length() == 1){
				buf.append("0"+Integer.toHexString(0xFF & b[i]));
			}
			else{
				buf.append(Integer.toHexString(0xFF & b[i]));
			}
		}
		return buf.toString();
	}
	
	/**
	 * Formats the device-local time and strips "-" and ":", leaving 14 digits, yyyyMMddHHmmss; for
	 * example, a time of 09:05:07 ends in 090507.
	 */
	private static String GetDateTime() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss");
		Date currentTime = new Date();
		String dateString = formatter.format(currentTime);
		String result = dateString.replace("-", "");
		result = result.replace(":", "");
		Logger.LogError("获取当前时间：" + result);
		return result;
	}
}
