/*
 * Holds a fixed list of numbered answer strings and turns it into a plain list for the answer-book
 * widget. The text is one string of entries, each written as a number, a dot and the answer, with
 * a newline before each next number; some answers contain extra newlines of their own.
 */
package com.prirovio.fundesktopcomponent.deskComponent.component

class AnswersBookInfo {
    companion object {
        private val answers =
                "1.别太赶了\n2.别想了\n3.不\n4.不然呢？\n5.不要抱期望\n6.要求\n不要太高\n7.不要\n浪费精力\n8.不要浪费\n你的时间\n9.不要\n做得过火了\n10.不用担心" +
                "\n11.车到山前\n必有路\n12.答案就在\n你身边\n13.大胆一点\n14.大方一点\n15.等等\n16.放轻松\n慢慢来\n17.管它呢\n18.毫无疑问" +
                "\n19.好运\n将会降临\n20.换个角度\n想想\n21.会付出代价\n22.会感到庆幸\n23.会很不顺利\n24.会很顺利\n25.会后悔的" +
                "\n26.会失去自我\n27.会特别顺利\n28.继续前进\n29.结果可能\n让人惊讶\n30.绝对不" +
                "\n31.肯定的\n32.没错\n33.木已成舟\n34.你必须\n今日就出发\n35.不会后悔的\n36.不会失望的\n37.得真正地\n努力一下" +
                "\n38.还有\n别的选择\n39.你将\n取得成功\n40.你说了算" +
                "\n41.你心里已经\n有答案了\n42.需要合作\n43.需要冒险\n44.要主动\n45.你在\n开玩笑吗？" +
                "\n46.你做什么\n都没用\n47.奇迹\n即将降临\n48.千万别信\n49.千万\n不能失败" +
                "\n50.全力以赴" +
                "\n51.认清现实吧\n52.三思而后行" +
                "\n53.尚待时日" +
                "\n54.省点力气吧\n55.时机未到\n56.听听\n别人怎么说" +
                "\n57.听听\n专家的意见\n58.错过会后悔\n59.为什么不呢？\n60.问问\n你的亲人\n61.问问自己\n为什么\n62.先做点别的\n63.现在还说不清\n64.现在你可以" +
                "\n65.相信你的直觉\n66.相信\n你最初的想法\n67.想得美\n68.想想\n有没有机会\n69.休息一下\n就好了\n70.学会妥协" +
                "\n71.眼光长远一点\n72.要变通\n73.要有点耐心\n74.要知足\n75.要抓住\n问题的关键\n76.一定会有\n好结果的\n77.一笑了之" +
                "\n78.以后再说\n79.用尽一切办法\n去努力\n80.有\n81.有可能\n82.仔细想想再说\n83.再等等看\n84.障碍重重\n85.这辈子" +
                "\n都不可能\n86.这不可取\n87.这不切实际\n88.这不值得努力\n89.这会影响\n你的形象\n90.这件事" +
                "\n会很麻烦\n91.这件事\n你说了不算\n92.这没什么意义\n93.这取决于\n你的行动\n94.这是肯定的\n95.没法保证\n96.无法预测\n97.这是在" +
                "\n浪费金钱\n98.没什么好结果\n99.美好的事\n即将发生"

        fun loadData(): ArrayList<String> {
            val list = ArrayList<String>()
            // After splitting on dots, the piece at index i holds answer i followed by a newline
            // and the next entry's number; index 0 holds only the leading number and is skipped.
            val split = answers.split(".")
            for (i in split.indices) {
                if (i > 0) {
                    // Below index 9 the trailing next number has one digit, so two characters are
                    // cut; for example, piece 1 ends with a newline and 2. From index 9 the next
                    // number has two digits, so three are cut, and the last piece has no trailer
                    // and is kept whole. Answers therefore must not contain a dot.
                    if (i < 9) {
                        val str = split[i].substring(0, split[i].length - 2)
                        list.add(str)
                    } else if (i == split.size - 1) {
                        list.add(split[i])
                    } else {
                        val str = split[i].substring(0, split[i].length - 3)
                        list.add(str)
                    }
                }
            }
            return list
        }
    }
}
