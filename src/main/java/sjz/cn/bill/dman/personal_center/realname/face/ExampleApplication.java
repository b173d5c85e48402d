package sjz.cn.bill.dman.personal_center.realname.face;

import com.baidu.idl.face.platform.LivenessTypeEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * 人脸活体检测的全局设置（活体动作、是否随机、提示音、质量等级），人脸采集页面读取后交给FaceConfig
 */
public class ExampleApplication {
    // 活体动作
    public static List<LivenessTypeEnum> livenessList = new ArrayList<>();
    // 活体动作是否随机
    public static boolean isLivenessRandom = false;
    // 是否开启提示音
    public static boolean isOpenSound = true;
    // 默认质量等级：0 正常，1 宽松，2 严格（对应quality_config.json中的normal、loose、strict）
    public static int qualityLevel = 0;
}
