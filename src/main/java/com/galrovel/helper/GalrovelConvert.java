/*
 * Redeems a gift code against a remote exchange endpoint on a background thread, then reports the
 * result to the game through U3dPlugin.Android_ConvertCodeCallBack and to the player through
 * Helper.ShowToast. onCreate must run first, because it fills the table that turns reward
 * identifiers into display names. CreateConvert posts a form signed with md5Summary over the app
 * key, the code, a GetDateTime timestamp and the secret. It then checks the response's own MD5
 * signature before it handles each reward entry. Every failure path sends "1" in all four callback
 * arguments and shows the invalid-code text.
 */
package com.galrovel.helper;

import android.util.Log;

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
    private static final String Sign_str = "YOUR_SIGN_SECRET";
    private static final String galrovel_key = "YOUR_APP_KEY";
    /**
     * Reassigned to a fresh timestamp on every request. It is both sent as a form field and mixed
     * into the request signature.
     */
    private static String galrovel_uid = "";
    /**
     * Holds the thread started most recently. StopThread interrupts whatever this references at
     * the moment it is called.
     */
    private static Thread thread;
    private static final String convertPath = "http://cdkey.redeem.example/newCdkey/exchange.php";
    private static final String Tag = " ====== GalrovelConvert";
    private static final String _succConver = "恭喜您已成功兑换";//兑换成功后返回的描述
    private static final String _errorConver = "兑换码错误";//当用户显示码无效提示

    /**
     * Looked up by the reward name, or by the renwu value for character rewards, to build the
     * success text. It stays null until onCreate runs.
     */
    private static HashMap<String, String> _hashMap;

    /**
     * Must run before CreateConvert handles a successful response, since message building reads
     * _hashMap. Each key is put once, so each maps to exactly one display name.
     */
    public static void onCreate() {
        _hashMap = new HashMap<String, String>();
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
    }

    /**
     * Returns at once. Networking, parsing, callbacks and toasts all happen on the new thread, and
     * each call replaces the thread field.
     */
    public static void CreateConvert(final String cdKey) {
        thread = new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    Log.e(Tag, "开始请求了 :" + cdKey);
                    URL url = new URL(convertPath);

                    HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                    httpURLConnection.setReadTimeout(5 * 1000);
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setDoOutput(true);
                    httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    // The uid and the sign are derived together. For a code ABC, the digest input
                    // is galrovel_key, then ABC, then the 14-digit timestamp, then Sign_str,
                    // joined with no separators.
                    galrovel_uid = GetDateTime();
                    String signSource = galrovel_key + cdKey + galrovel_uid + Sign_str;
                    String sign = md5Summary(signSource);
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("galrovel_key=")
                            .append(galrovel_key)
                            .append("&cdkey=")
                            .append(cdKey)
                            .append("&galrovel_uid=")
                            .append(galrovel_uid)
                            .append("&sign=")
                            .append(sign);
                    String Data = stringBuilder.toString();
                    httpURLConnection.setRequestProperty("Content-Length", String.valueOf(Data.length()));
                    OutputStream outputStream = httpURLConnection.getOutputStream();
                    outputStream.write(Data.getBytes());
                    // Sends the request and blocks until the status arrives. Only 200 goes on to
                    // parsing; any other status takes the failure branch below.
                    int resCode = httpURLConnection.getResponseCode();
                    if (resCode == 200) {
                        Log.e(Tag, "读取数据了");
                        InputStream is = httpURLConnection.getInputStream();
                        byte[] bytes = new byte[2048];
                        int length = 0;
                        stringBuilder = new StringBuilder();
                        // Gathers the whole body 2048 bytes at a time and stops when read reports
                        // end of stream.
                        while ((length = is.read(bytes)) > 0) {
                            stringBuilder.append(new String(bytes, 0, length));
                        }
                        //解析返回的数据
                        JSONObject jsonObject = new JSONObject(stringBuilder.toString());
                        // Only errno 0 counts as redeemed. A missing errno key raises
                        // JSONException, which is handled as a failure.
                        int errno = jsonObject.getInt("errno");
                        //添加日志
                        Log.e(Tag, "错误码 :" + errno);
                        //判断返回值
                        if (errno == 0) {
                            String Jsoncode = jsonObject.getString("code");
                            String JsonSerSign = jsonObject.getString("sign");
                            // Checks the response: the server's sign must equal the MD5 of the
                            // code field followed by Sign_str. On a mismatch the player sees the
                            // same message as for a wrong code.
                            String JsonSign = md5Summary(Jsoncode + Sign_str);
                            //添加日志
                            Log.e(Tag, " 是否相等：" + JsonSign + "====" + JsonSerSign);
                            if (JsonSign.equals(JsonSerSign)) {
                                JSONArray entiesArray = jsonObject.getJSONArray("data");
                                //添加日志
                                Log.e(Tag, " 长度：" + entiesArray.length() + " == " + jsonObject);
                                // Each entry in data yields its own callback and toast. A code
                                // granting three rewards therefore produces three of each.
                                for (int i = 0; i < entiesArray.length(); i++) {
                                    JSONObject json = entiesArray.getJSONObject(i);
                                    String name = json.getString("name");
                                    String count = json.getString("count");
                                    String payHeroName = json.getString("renwu");

                                    // The game side gets "2" plus the raw name, count and renwu
                                    // strings before any display text is built.
                                    U3dPlugin.Android_ConvertCodeCallBack("2", name, count, payHeroName);

                                    // The message takes one of three shapes. Name
                                    // convert_gold_pack with count 100 gives the success text plus
                                    // <金币100>. Name convert_character_armor with renwu wolf_armor
                                    // looks up renwu and gives <狼>. convert_remove_ad shows only
                                    // its name, with no count.
                                    stringBuilder = new StringBuilder();
                                    stringBuilder.append(_succConver);
                                    //去除广告返回
                                    if (name.equals("convert_remove_ad")) {
                                        stringBuilder.append("<").append(_hashMap.get(name)).append(">");
                                    }
                                    //人物返回
                                    else if (name.equals("convert_character_armor")){
                                        stringBuilder.append("<").append(_hashMap.get(payHeroName)).append(">");
                                    }
                                    //个数返回
                                    else {
                                        stringBuilder.append("<").append(_hashMap.get(name));
                                        stringBuilder.append(count).append(">");
                                    }
                                    Helper.ShowToast(stringBuilder.toString());
                                }
                            } else {
                                // A signature mismatch sends the same "1" signal as an errno
                                // failure, so the game side cannot tell the two apart.
                                U3dPlugin.Android_ConvertCodeCallBack("1", "1", "1", "1");
                                Helper.ShowToast(_errorConver);
                            }
                        } else {
                            U3dPlugin.Android_ConvertCodeCallBack("1", "1", "1", "1");
                            Helper.ShowToast(_errorConver);
                        }

                        // Reached after either errno outcome, but not after a non-200 status or an
                        // exception. It interrupts the last started thread, which is this one
                        // unless CreateConvert has run again since. The run continues to the log
                        // below and then ends.
                        StopThread();
                        //添加日志
                        Log.e(Tag, stringBuilder.toString());

                    } else {
                        Log.e(Tag, "失败");
                        U3dPlugin.Android_ConvertCodeCallBack("1", "1", "1", "1");
                        Helper.ShowToast(_errorConver);
                    }
                } catch (IOException e) {
                    Log.e(Tag, "失败======");
                    U3dPlugin.Android_ConvertCodeCallBack("1", "1", "1", "1");
                    Helper.ShowToast(_errorConver);
                } catch (JSONException e) {
                    e.printStackTrace();
                    U3dPlugin.Android_ConvertCodeCallBack("1", "1", "1", "1");
                    Helper.ShowToast(_errorConver);
                }
            }
        });
        thread.start();
    }

    /**
     * Only sets the interrupt flag and does not wait for the thread. CreateConvert must have run
     * at least once so that thread is non-null.
     */
    public static void StopThread()//关闭线程
    {
        thread.interrupt();
    }

    /**
     * Returns the 32-character lowercase hex MD5 of the input's UTF-8 bytes, or null for null
     * input. If MD5 or UTF-8 were unavailable it would return the input unchanged, but Java
     * platforms are required to provide both.
     */
    public static String md5Summary(String str) {
        if (str == null) {
            return null;
        }
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(str.getBytes("utf-8"));
        } catch (NoSuchAlgorithmException e) {
            return str;
        } catch (UnsupportedEncodingException e) {
            return str;
        }
        byte[] byteArray = messageDigest.digest();
        StringBuffer md5StrBuff = new StringBuffer();

        for (int i = 0; i < byteArray.length; i++) {
            // Integer.toHexString drops leading zeros. Byte 0x0A becomes "a", so a "0" is
            // prepended to keep every byte exactly two characters and the digest at 32.
            if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
            else
                md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
        }
        return md5StrBuff.toString();
    }

    /**
     * The pattern puts no separator between day and hour. Stripping the dashes and colons leaves
     * yyyyMMddHHmmss in local time: 14 digits that double as the request uid.
     */
    private static String GetDateTime() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss");//设置日期格式
        String getDateTime = df.format(new Date()).replace("-", "").replace(":", "");
        Logger.LogError("获取当前时间：" + getDateTime);
        return getDateTime;
    }
}
