/*
 * Draws a random four-letter lowercase captcha onto a 300x100 bitmap and keeps its text so user
 * input can be compared with getCaptchaText. createCaptcha first generates the text. For each
 * character it then randomizes the paint and advances the cursor before drawing, and it ends by
 * drawing three noise lines. State is shared across calls: textBuilder is reused both for the text
 * and for building colour strings, and currentX/currentY carry the drawing position between
 * moveCursor and drawText. getInstance lazily creates one shared instance with no synchronization.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 用于生成验证码并绘制到Bitmap上
 */
public class CaptchaGenerator {
    //验证码位数
    private final int CAPTCHA_LENGTH = 4;
    //验证码随机的范围
    public static final char[] alphabet = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k',
            'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z'};
    //随机数生成器
    public Random random;
    //画布的宽高
    private int canvasWidth = 300;
    private int canvasHeight = 100;
    //拼接验证码与色值的StringBuilder
    public StringBuilder textBuilder;
    //基准字体的大小
    private float textSize = 70;
    //标记Canvas画笔的位置
    public int currentX;
    public int currentY;
    //当前的验证码
    public String captchaText;
    /**
     * Filled lazily by getInstance; the public constructor can still create separate instances.
     */
    public static CaptchaGenerator instance;

    public static CaptchaGenerator getInstance()
    {
       if(instance == null){
           instance = new CaptchaGenerator();
       }
        return instance;
    }

    public CaptchaGenerator() {
        textBuilder = new StringBuilder();
        random = new Random();
    }

    /**
     * 创建一张随机的验证码图片Bitmap
     *
     * @return 创建好的验证码图片
     */
    public Bitmap createCaptcha() {
        // The text is copied into a String before any randomColor call clears textBuilder, so the
        // stored captcha is not overwritten by the colour strings built below.
        captchaText = generateText();
        // Resetting the cursor on every call makes moveCursor's running x start again from the
        // left edge.
        currentX = 0;
        currentY = 0;
        Bitmap captchaBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
        Canvas captchaCanvas = new Canvas(captchaBitmap);
        //先绘制底色
        captchaCanvas.drawColor(Color.rgb(223, 223, 223));
        //逐个绘制验证码字符
        Paint drawPaint = new Paint();
        drawPaint.setTextSize(textSize);
        for (int i = 0; i < captchaText.length(); i++) {
            setRandomPaintStyle(drawPaint);
            moveCursor();
            captchaCanvas.drawText(captchaText.charAt(i) + "", currentX, currentY, drawPaint);
        }
        //随机生成3条干扰线
        for (int i = 0; i < 3; i++) {
            // The lines reuse drawPaint, but drawNoiseLine sets its own colour and a 1px stroke
            // width on it first.
            drawNoiseLine(captchaCanvas, drawPaint);
        }
        //保存与恢复Canvas
        captchaCanvas.save();
        captchaCanvas.restore();
        return captchaBitmap;
    }

    /**
     * 生成随机的验证码文本内容并返回
     *
     * @return 生成的随机的验证码字符串
     */
    public String generateText() {
        //清空textbuilder
        textBuilder.delete(0, textBuilder.length());
        //生成随机的验证文本
        for (int i = 0; i < CAPTCHA_LENGTH; i++) {
            // Each of the CAPTCHA_LENGTH picks is uniform over the 26 letters, so a letter can
            // repeat.
            textBuilder.append(alphabet[random.nextInt(alphabet.length)]);
        }
        return textBuilder.toString();
    }

    /**
     * 绘制一条随机颜色、随机位置的干扰线
     *
     * @param drawCanvas Canvas对象
     * @param paint      画笔
     */
    public final void drawNoiseLine(Canvas drawCanvas, Paint paint) {
        int color = randomColor();
        // Endpoints fall anywhere in [0, width) by [0, height), so a line can be very short or a
        // single point.
        int startX = random.nextInt(canvasWidth);
        int startY = random.nextInt(canvasHeight);
        int stopX = random.nextInt(canvasWidth);
        int stopY = random.nextInt(canvasHeight);
        paint.setStrokeWidth(1);
        paint.setColor(color);
        drawCanvas.drawLine(startX, startY, stopX, stopY, paint);
    }

    /**
     * 返回当前的验证码文本
     *
     * @return 验证码文本
     */
    public String getCaptchaText() {
        return captchaText;
    }

    /**
     * 获取随机颜色的整型色值
     *
     * @return 随机颜色整型
     */
    public final int randomColor() {
        textBuilder.delete(0, textBuilder.length());
        String red;
        String green;
        String blue;
        //red分量随机
        red = Integer.toHexString(random.nextInt(255));
        if (red.length() == 1) {
            red = "0" + red;
        }
        //green分量随机
        green = Integer.toHexString(random.nextInt(255));
        if (green.length() == 1) {
            green = "0" + green;
        }
        //blue分量随机
        blue = Integer.toHexString(random.nextInt(255));
        if (blue.length() == 1) {
            blue = "0" + blue;
        }
        //组装随机的color
        textBuilder.append(red).append(green).append(blue);
        String sourceColor = "#" + textBuilder.toString();
        return Color.parseColor(sourceColor);
    }

    /**
     * 每次绘制字符前将标记定位点移动到下一个随机的位置
     */
    public final void moveCursor() {
        // x accumulates 40..69 per character while y is an absolute baseline of 70..84. For
        // example, steps of 40, 55, 62 and 69 put the four characters at x 40, 95, 157 and 226,
        // inside the 300px width.
        currentX += 40 + random.nextInt(30);
        currentY = 70 + random.nextInt(15);
    }

    /**
     * 随机设置画笔的颜色、是否加粗以及倾斜程度
     *
     * @param paint 画笔Paint对象
     */
    public final void setRandomPaintStyle(Paint paint) {
        paint.setColor(randomColor());
        //设置是否使用加粗字体
        paint.setFakeBoldText(random.nextBoolean());
        //设置字体的倾斜程度（主要包含负数，0，正数）
        float textSkew = random.nextInt(11) / 10;
        paint.setTextSkewX((!random.nextBoolean() ? -textSkew : textSkew));// float类型参数，负数表示右斜，正数左斜
    }
}
