/*
 * Speech recognition dialog from the iFlytek cloud SDK, set up for Mandarin Chinese, that reports
 * init status and recognised text to a VoiceCallback. Init codes go through VoiceCodeAdapter.
 * Results go through VoiceResultListener, which turns each JSON result into text with parseResult.
 */
package com.elvonia.yuetan.doctor.widget.dialog;

import android.content.Context;

import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class VoiceInputDialog extends RecognizerDialog {


    VoiceCallback callback;


    /**
     * 识别结果监听
     */
    private RecognizerDialogListener recognizerListener = new VoiceResultListener(this);


    public VoiceInputDialog(final Context context, VoiceCallback callback) {
        super(context, new VoiceCodeAdapter(callback));
        this.callback = callback;
        setParameter("language", "zh_cn");
        // 设置汉语
        setParameter("accent", "mandarin");
        // Both values are in milliseconds: listening stops after 4 seconds of silence before
        // speech starts, or after 1 second of silence once speech has ended.
        setParameter("vad_bos", "4000");
        setParameter("vad_eos", "1000");
        // 设置ptt
        setParameter("asr_ptt", "1");
        // 设置音频保存路径
        setParameter("asr_audio_path", context.getCacheDir().getAbsolutePath() + "/wavaudio.pcm");
        // Field initialisers run before the constructor body, so recognizerListener is already
        // created at this point.
        setListener(recognizerListener);
    }

    /**
     * 解析JSONData
     */
    public static String parseResult(String json) {
        // Takes only the first cw candidate's w from each ws entry. For example, ws
        // [{cw:[{w:"你好"}]},{cw:[{w:"。"}]}] gives "你好。". On any parse failure the stack trace is
        // printed and the text built so far is returned, which may be empty.
        StringBuffer ret = new StringBuffer();
        try {
            JSONTokener tokener = new JSONTokener(json);
            JSONObject joResult = new JSONObject(tokener);

            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); ++i) {
                JSONObject wsItem = words.getJSONObject(i);
                JSONArray items = wsItem.getJSONArray("cw");
                JSONObject obj = items.getJSONObject(0);
                ret.append(obj.getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret.toString();
    }

}
