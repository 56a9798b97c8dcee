/*
 * Shows one fixed text notice as long toasts on any given context.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

public class _7723 {
    /**
     * The same message is queued three times; Android shows queued toasts one after another, so it
     * stays up about three long durations.
     */
    public static  void toast(Context ctx){
        Toast.makeText(ctx, "        本游戏由【阿飞】破解,\n                首发在葫芦侠三楼\n更多好玩游戏请关注:【www.huluxia.com】！", Toast.LENGTH_LONG).show();
        Toast.makeText(ctx, "        本游戏由【阿飞】破解,\n                首发在葫芦侠三楼\n更多好玩游戏请关注:【www.huluxia.com】！", Toast.LENGTH_LONG).show();

        Toast.makeText(ctx, "        本游戏由【阿飞】破解,\n                首发在葫芦侠三楼\n更多好玩游戏请关注:【www.huluxia.com】！", Toast.LENGTH_LONG).show();
    }
}
