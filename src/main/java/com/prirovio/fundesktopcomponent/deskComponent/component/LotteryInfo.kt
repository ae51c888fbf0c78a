/*
 * Turns a fixed, numbered list of 24 two-part phrases into four-row text grids for the lottery
 * screen.
 */
package com.prirovio.fundesktopcomponent.deskComponent.component

class LotteryInfo {
    companion object {
        private const val lottery = """1.缘来如此，顺遂可期
2.心诚则灵，签示前程
3.善念所至，签从人愿
4.福祸无门，唯人自召
5.抽签得悟，行稳致远
6.天意难违，人心可安
7.签中藏机，静待花开
8.吉凶未卜，坦然以对
9.一签定音，顺天应命
10.福至心灵，运开时泰
11.抽签问吉，静候佳音
12.缘起签中，运在人为
13.手握签筒，心向希望
14.签示命数，勇往直前
15.天意酬勤，签开好运
16.诸事顺遂，勇往直前
17.贵人助力，事业腾飞
18.姻缘美满，百年好合
19.稳扎稳打，渐入佳境
20.小有波折，终能化解
21.广结善缘，福运自来
22.谨慎行事，避免冲动
23.远离是非，方得安宁
24.戒骄戒躁，稳步向前"""
        fun loadData(): ArrayList<String> {
            val data = ArrayList<String>()
            // Splitting on '.' gives split[0] = "1". Each later element is a phrase followed by a
            // newline and the next number, e.g. "缘来如此，顺遂可期\n2", except the last element.
            val split = lottery.split(".")
            for (i in split.indices) {
                if (i > 0) {
                    // 去掉末尾的换行和下一条的序号
                    if (i < 9) {
                        // For i below 9 the next number has one digit, so the newline and digit
                        // are 2 characters. From i = 9 on the next number has two digits, so 3
                        // characters are cut.
                        data.add(split[i].substring(0, split[i].length - 2))
                    } else {
                        if (i != split.size - 1) {
                            data.add(split[i].substring(0, split[i].length - 3))
                        } else {
                            // The last element has no trailing newline or number, so it is kept
                            // whole.
                            data.add(split[i])
                        }
                    }
                }
            }
            val gridData = ArrayList<String>()
            for (i in 0 until data.size) {
                val singleTxt = data[i]
                val split = singleTxt.split("，")
                // Entries that do not split into exactly two parts at the full-width comma are
                // dropped. Each half needs at least four characters for the indexing below.
                if (split.size == 2) {
                    // Each row pairs the k-th character of both halves. For example, 缘来如此，顺遂可期
                    // gives the rows 缘  顺, 来  遂, 如  可 and 此  期.
                    gridData.add(
                        """${split[0][0]}  ${split[1][0]}
${split[0][1]}  ${split[1][1]}
${split[0][2]}  ${split[1][2]}
${split[0][3]}  ${split[1][3]}""".trimMargin()
                    )
                }
            }
            return gridData
        }

    }
}
