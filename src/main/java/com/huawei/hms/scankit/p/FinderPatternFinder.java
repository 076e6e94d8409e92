package com.huawei.hms.scankit.p;

import com.huawei.hms.scankit.aiscan.common.NotFoundException;
import com.huawei.hms.scankit.aiscan.common.ResultPointCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Scans a rectangular region row by row for a black run with a white run on each side, all about
 * moduleSize long. Each hit is then checked vertically, and a center is returned once two checks
 * agree.
 */
final class FinderPatternFinder {

    private final int width;//width

    private final int height;//height

    private final BitMatrix image;//以二维数组表示矩阵的图像

    private final List<FinderPattern> possibleCenters;

    private final int startX;

    private final int startY;

    private final int[] crossCheckStateCount;//计数

    private final float moduleSize;//模块大小

    private final ResultPointCallback callback;//回调函数


    public FinderPatternFinder(BitMatrix image, int startX, int startY, int width, int height, float moduleSize, ResultPointCallback callback) {
        this.image = image;
        // Candidates stay in the order they were found, so rows nearest the middle come first.
        this.possibleCenters = new ArrayList<>(5);
        this.startX = startX;
        this.startY = startY;
        this.width = width;
        this.height = height;
        this.moduleSize = moduleSize;
        // This scratch array is shared by every vertical check, so one instance should run one
        // scan at a time.
        this.crossCheckStateCount = new int[3];
        this.callback = callback;
    }

    /**
     * 在区域内逐行扫描，寻找1:1:1比例的图案中心
     *
     * @return 已确认的中心，或第一个候选中心
     * @throws NotFoundException 没有找到任何候选中心
     */
    public FinderPattern find() throws NotFoundException {
        int startX = this.startX;
        int height = this.height;
        int maxX = startX + width;
        int middleY = startY + height / 2;
        int[] stateCount = new int[3];

        //从中间行开始，上下交替扫描每一行
        for (int iter = 0; iter < height; iter++) {
            //Search from middle outwards
            int i = middleY + ((iter & 0x01) == 0 ? (iter + 1) / 2 : -((iter + 1) / 2));
            // Rows are visited as middleY, middleY-1, middleY+1, middleY-2 and so on. With height
            // 4 that is startY+2, +1, +3, +0, so each row is seen once.
            stateCount[0] = 0;
            stateCount[1] = 0;
            stateCount[2] = 0;
            int j = startX;

            //Burn off leading white pixels before anything else; if we start in the middle of a white run
            //first pixel we see will just be the end of the white run.
            //第一个黑像素点
            while (j < maxX && !image.get(j, i)) {
                // Counting starts on a black pixel, so stateCount[0] stays 0 until a full black
                // run has ended. A white run cut off by the region edge is never taken as the left
                // side.
                j++;
            }
            //按1:1:1比例寻找中心点
            FinderPattern center = scanRow(i, j, maxX, stateCount);
            if (center != null) {
                return center;
            }
            //行尾处的计数也需要检查
            if (crossCheckOk(stateCount)) {
                // A pattern still open at the edge is treated as ending at maxX, so its last white
                // run may be shorter than real.
                center = processStateCount(stateCount, i, maxX);
                if (center != null) {
                    return center;
                }
            }
        }

        //no confirmed center found in any row
        //if possibleCenters have center,return the first one
        if (!this.possibleCenters.isEmpty()) {
            // Each entry here matched only one check. The earliest one, found nearest the middle
            // row, is returned.
            return this.possibleCenters.get(0);
        } else {
            throw NotFoundException.getNotFoundInstance();
        }

    }

    /**
     * 扫描并更新line的状态，行是row,列是startX到endX
     */
    private FinderPattern scanRow(int row, int startX, int endX, int[] stateCount) {
        // Start counting up, white from then black
        int state = 0;

        // State 0 counts leading white, state 1 counts black and state 2 counts trailing white.
        for (int j = startX; j < endX; j++) {
            if (image.get(j, row)) {
                // Black pixel
                if (state == 1) { // Counting black pixels
                    stateCount[state]++;
                } else { // Counting white pixels
                    if (state == 2) {

                        // A winner?
                        if (crossCheckOk(stateCount)) {
                            // j is the first pixel after the trailing white run, so it is used as
                            // an exclusive end.
                            FinderPattern center = processStateCount(stateCount, row, j);
                            if (center != null) {
                                return center;
                            }
                        }

                        //前移计数，继续检测
                        stateCount[0] = stateCount[2];
                        stateCount[1] = 1;
                        stateCount[2] = 0;
                        state = 1;
                    } else {
                        // State is always 0 here, so the first black pixel moves to state 1.
                        stateCount[++state]++;
                    }
                }
            } else { // White pixel
                if (state == 1) { // Counting black pixels
                    state++;
                }
                // A white pixel seen in state 1 first closes the black run; in state 0 or 2 it
                // extends the current white run.
                stateCount[state]++;
            }
        }

        return null;
    }

    /**
     * @param stateCount module counts of the three runs
     * @param end the end index of the pattern
     * @return the center of the middle run
     */
    private static float centerFromEnd(int[] stateCount, int end) {
        // For counts 4,5,4 ending at 20, the black run covers 11 to 15 and the result is 20 - 4 -
        // 2.5 = 13.5.
        return (float) (end - stateCount[2]) - stateCount[1] / 2.0f;
    }

    /**
     * @param stateCount reading state module counts from horizontal scan
     * @return true if proportions are withing expected limits
     */
    private boolean crossCheckOk(int[] stateCount) {
        float moduleSize = this.moduleSize;
        // With moduleSize 4, maxVariance is 3, so each count must be 2 to 6. A zero count always
        // fails.
        float maxVariance = 3.0f * moduleSize / 4.0f;
        int countSize = 3;
        for (int i = 0; i < countSize; i++) {
            if (Math.abs(moduleSize - stateCount[i]) >= maxVariance) {
                //没有满足找到定位点
                return false;
            }
        }

        return true;
    }

    /**
     * <p>After a horizontal scan finds a potential finder pattern, this method
     * "cross-checks" by scanning down vertically through the center of the possible finder pattern
     * to see if the same proportion is detected.</p>
     *
     * @param startI row where a finder pattern was detected
     * @param centerJ center of the section that appears to cross a finder pattern
     * @param maxCount maximum reasonable number of modules that should be present in each state
     * @param originalStateCountTotal the original state count total.
     * @return  detected pattern的纵向中心坐标，不符合时返回NaN
     */
    private float crossCheckVertical(int startI, int centerJ, int maxCount, int originalStateCountTotal) {
        BitMatrix image = this.image;
        // The vertical check may leave the region and is bounded only by the full image height.
        int maxI = image.getHeight();
        int[] stateCount = this.crossCheckStateCount;
        stateCount[0] = 0;
        stateCount[1] = 0;
        stateCount[2] = 0;

        //Start counting up from center
        int i = startI;
        //check up,向上检测，统计中间点上方的黑色模块
        while (i >= 0 && image.get(centerJ, i) && stateCount[1] <= maxCount) {
            // startI itself is counted here, in the upward pass.
            stateCount[1]++;
            i--;//向上
        }
        // If already too many modules in this state or ran off the edge:太多了
        if (i < 0 || stateCount[1] > maxCount) {
            return Float.NaN;
        }

        //继续向上统计白色模块
        while (i >= 0 && !image.get(centerJ, i) && stateCount[0] <= maxCount) {
            stateCount[0]++;
            i--;
        }
        // Reaching the top edge inside this white run is allowed. Only the black run must not
        // touch an edge.
        if (stateCount[0] > maxCount) {
            return Float.NaN;
        }

        //向下统计中间点下方的状态数据
        // Now also count down from center
        i = startI + 1;
        // Start one below startI because startI was already counted going up.
        while (i < maxI && image.get(centerJ, i) && stateCount[1] <= maxCount) {
            stateCount[1]++;
            i++;
        }
        // i == maxI means the black run reached the bottom edge.
        if (i == maxI || stateCount[1] > maxCount) {
            return Float.NaN;
        }
        while (i < maxI && !image.get(centerJ, i) && stateCount[2] <= maxCount) {
            stateCount[2]++;
            i++;
        }
        if (stateCount[2] > maxCount) {
            return Float.NaN;
        }
        int stateCountTotal = stateCount[0] + stateCount[1] + stateCount[2];
        // The vertical total must be within a factor of 3 of the horizontal one. For a horizontal
        // total of 12, it must be 5 to 35.
        if (stateCountTotal >= originalStateCountTotal * 3 || stateCountTotal * 3 <= originalStateCountTotal) {//纵向总长度与水平方向相差过大就返回
            return Float.NaN;
        }
        if (!crossCheckOk(stateCount)) { //判断当前各模块比例是否满足1-1-1的情况，不满足就返回
            return Float.NaN;
        }
        return centerFromEnd(stateCount, i);//计算中间center，作为纵向中心点,i是下方白色模块结束的位置
    }

    /**
     * This is called when a horizontal scan finds a possible finder pattern
     * It will check it vertically
     *
     * @param stateCount reading state module counts from horizontal scan
     * @param i row where finder pattern may be found
     * @param j end of possible finder pattern in row
     * @return the matching known center, updated with this estimate, or null
     */
    private FinderPattern processStateCount(int[] stateCount, int i, int j) {
        //stateCount表示3个黑白模块长度个数。i,j的表示一个点的坐标
        int stateCountTotal = stateCount[0] + stateCount[1] + stateCount[2];
        //当前中心点的列坐标
        float centerJ = centerFromEnd(stateCount, j);
        // maxCount is three times the horizontal black run. The (int) cast truncates, so 13.5
        // checks column 13.
        float centerI = crossCheckVertical(i, (int) centerJ, stateCount[1] * 3, stateCountTotal);
        if (Float.isNaN(centerI)) {
            return null;
        }
        //找到这个图案的一个中心点。对应的新的moduleSize = ((stateCount[0] + stateCount[1] + stateCount[2]) / 3.0f)
        float estimatedModuleSize = ((stateCount[0] + stateCount[1] + stateCount[2]) / 3.0f);
        for (FinderPattern center : possibleCenters) {//判断当前中心点是否靠近已有的中心点，如果是就整合成一个中心点
            // Look for about the same center and module size:
            if (center.aboutEquals(estimatedModuleSize, centerI, centerJ)) {
                // A center is returned only when it matches an earlier candidate. A first sighting
                // is stored and null is returned.
                return center.combineEstimate(centerI, centerJ, estimatedModuleSize);//更新module size和center参数
            }
        }
        // Hadn't found this before; save it
        FinderPattern point = new FinderPattern(centerJ, centerI, estimatedModuleSize);
        possibleCenters.add(point);
        if (callback != null) {
            // Called only for new candidates, not for merged ones.
            callback.foundPossibleResultPoint(point);
        }
        return null;
    }
}
