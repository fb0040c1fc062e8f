/*
 * Maps exact device model strings to integer ranks and exposes the result as a rank property on
 * DeviceModel. The private table is filled once, in the order of its put calls, when the file's
 * top-level properties are initialized. The rank getter then looks up the model's type in that
 * table on every access and returns 10000 when the string is absent. Nothing outside this file can
 * read or change the table, so the extension property is the only way in. Ranks are plain numbers:
 * series interleave only by value, and many variants share one number.
 */
package hik.pm.service.corebusiness.switches.topology

import hik.pm.service.ezviz.device.model.DeviceModel

/**
 * 根据设备型号排序
 */
private val modelRanks: Map<String, Int> = HashMap<String, Int>().apply {
        //  交换机
        put("DS-3WS16P-S",      300)
        // Each rank here is shared by an -S and -E pair, so the two variants tie, and their
        // relative order is left to whatever sorts by rank.
        put("DS-3WS16P-E",      300)
        put("DS-3WS16-S",       301)
        put("DS-3WS16-E",       301)
        // This key was already put two lines up; HashMap.put replaces the earlier value, so
        // DS-3WS16-S, and DS-3WS16-E on the next line, end up with 302 and 301 is never returned
        // for them.
        put("DS-3WS16-S",       302)
        put("DS-3WS16-E",       302)
        put("DS-3WS256-S",      303)
        put("DS-3WS256-E",      303)
        put("DS-3WS1000-S",     304)
        put("DS-3WS1000-E",     304)
        //  wr2
        put("DS-3WR2212-80S",   400)
        put("DS-3WR2212-80E",   400)
        //  wr1
        put("DS-3WR03-E",       500)
        put("DS-3WR11-E",       501)
        put("DS-3WR12-E",       502)
        put("DS-3WR23-E",       503)
        //  wMR
        put("DS-3WMR11-E",      700)
        put("DS-3WMR12-E",      700)
        put("DS-3WMR2312-S",    701)
        put("DS-3WMR2312-E",    701)
        // Keys are matched as whole strings, so the /K forms need their own entries:
        // DS-3WMR2312-S/K gets 702 while DS-3WMR2312-S gets 701.
        put("DS-3WMR2312-S/K",  702)
        put("DS-3WMR2312-E/K",  702)
        //  ws
        put("DS-3WS128-S",      800)
        put("DS-3WS128-E",      800)
        // e12500 系列
        put("DS-3E12508",		1360)
        // e7600 系列
        put("DS-3E7610X",		1400)
        put("DS-3E7606",		1440)
        put("DS-3E7603",		1520)
        put("DS-3E7602",		1560)
        // e3900-H 系列整机
        put("DS-3E3950-H",	1600)
        put("DS-3E3926-H",	1660)
        put("DS-3E3752F-H",	2200)
        put("DS-3E3752-H",	2220)
        put("DS-3E3752TF-S",	2221)
        // Parenthesised suffixes such as (B) are part of the key, so a type reported as
        // DS-3E3728F-H, without (B), finds no entry and falls back to 10000.
        put("DS-3E3728F-H(B)",	2240)
        put("DS-3E3728F-S",	2241)
        put("DS-3E3728-H",	2260)
        put("DS-3E3728-S",	2261)

        //e3900-H/E/S 系列台式机
        put("DS-3E3752P-H",	2820)
        put("DS-3E3728P-H",	2860)
        put("DS-3E3552F-H",	3400)
        put("DS-3E3552-H",	3420)
        put("DS-3E3528F-H(B)",3440)
        put("DS-3E3528-H",	3460)
        put("DS-3E3528-E",	3461)
        //IE3900-H/S 系列整机
        put("DS-3E2752-H",	4820)
        put("DS-3E2728F-H",	4840)
        // Position in this block does not set the order, only the number does: DS-3E2728-H at 3241
        // is below DS-3E3552F-H at 3400 though listed later, and DS-3E2752-H at 4820 ties with
        // DS-3E2452-H further down.
        put("DS-3E2728-H",	3241)
        //e2500 系列
        put("DS-3E2552-H(B)",	3620)
        put("DS-3E2524TF-S",	3650)
        put("DS-3E2524TF-E",	3650)
        put("DS-3E2528-H(B)",	3660)
        put("DS-3E2528-S",	3661)
        put("DS-3E2526-E",	3671)
        //e2500-E/S 系列
        put("DS-3E2518-E",	3701)
        put("DS-3E2520-H",	3702)
        put("DS-3E2510-E",	3741)
        put("DS-3E2510-H",	3742)
        put("DS-3E2510-S",	3743)
        //e2500P-S 系列
        put("DS-3E2526P-S",	4260)
        put("DS-3E2510P-S",	4340)
        //ie2500 系列
        put("DS-3E2452-H",	4820)
        put("DS-3E2328-E",	4861)
        put("DS-3E2326-H",	4862)
        put("DS-3E2326-S",	4863)
        put("DS-3E2428-H",	4864)
        //ie2500-E/S 系列
        put("DS-3E2320-E",	4901)
        put("DS-3E2318-H",	4902)
        put("DS-3E2418-H",	4903)
        put("DS-3E2312-E",	4921)
        put("DS-3E2310-H",	4922)
        put("DS-3E2310-S",	4923)
        put("DS-3E2410-H",	4924)
        //e230p-EI/H/S 系列
        put("DS-3E2326P-E",	5461)
        put("DS-3E2326P-H",	5462)
        put("DS-3E2326P-S",	5463)
        put("DS-3E2428P-H",	5464)

        // These two, at 5500 and 5501, sit above the 5461 to 5464 group, while the 2310P block
        // listed next uses lower numbers, 5241 to 5244.
        put("DS-3E2318P-H",	5500)
        put("DS-3E2420P-H",	5501)

        put("DS-3E2310P-E",	5241)
        put("DS-3E2310P-H",	5242)
        put("DS-3E2310P-S",	5243)
        put("DS-3E2410P-H",	5244)

        //1500T 系列
        put("DS-3E1526-S",	3850)
        put("DS-3E1526-E",	3850)
        // Lookup is exact, so the base name, the /TA, /TB and /TC forms and the 1G aliases each
        // need their own line. All of them share 3860, while the -EI style variants below get
        // 3861.
        put("DS-3E1524-S",	3860)
        put("DS-3E1524-E",	3860)
        put("DS-3E1524",		3860)
        put("DS-3E1524/TA",	3860)
        put("DS-3E1524/TB",	3860)
        put("DS-3E1524/TC",	3860)
        put("DS-3E1G24",		3860)
        put("DS-3E1G24/TA",	3860)
        put("DS-3E1G24/TB",	3860)
        put("DS-3E1G24/TC",	3860)
        put("DS-3E1524-EI",	3861)
        put("DS-3E1524-EUHKI",	3861)
        put("DS-3E1524-ECKVI",	3861)
        put("DS-3E1524-EUVSI",	3861)
        put("DS-3E1524-EKVOI",	3861)
        put("DS-3E1524-EHUNI",	3861)

        put("DS-3E1516-S",	3900)
        put("DS-3E1516-E",	3900)
        put("DS-3E1516",		3900)
        put("DS-3E1516/TA",	3900)
        put("DS-3E1516/TB",	3900)
        put("DS-3E1516/TC",	3900)
        put("DS-3E1G16",		3900)
        put("DS-3E1G16/TA",	3900)
        put("DS-3E1G16/TB",	3900)
        put("DS-3E1G16/TC",	3900)
        put("DS-3E1516-EI",	3901)
        put("DS-3E1516-EUHKI",	3901)
        put("DS-3E1516-ECKVI",3901)
        put("DS-3E1516-EUVSI",3901)
        put("DS-3E1516-EKVOI",3901)
        put("DS-3E1516-EHUNI",3901)

        // DS-3T1512 at 3930 falls between the 1516 group at 3900 and 3901 and the 1508 group at
        // 3940 and 3941.
        put("DS-3T1512", 3930)

        put("DS-3E1508-S",	3940)
        put("DS-3E1508-E",	3940)
        put("DS-3E1508",		3940)
        put("DS-3E1508/TA",	3940)
        put("DS-3E1508/TB",	3940)
        put("DS-3E1508/TC",	3940)
        put("DS-3E1G08",		3940)
        put("DS-3E1G08/TA",	3940)
        put("DS-3E1G08/TB",	3940)
        put("DS-3E1G08/TC",	3940)
        put("DS-3E1508-EI",	3941)
        put("DS-3E1508-EUHKI",	3941)
        put("DS-3E1508-ECKVI",	3941)
        put("DS-3E1508-EUVSI",	3941)
        put("DS-3E1508-EKVOI",	3941)
        put("DS-3E1508-EHUNI",	3941)

        put("DS-3E1510-S",	3942)
        put("DS-3E1510-E",	3942)


        put("DS-3E1552SP-S",	4420)
        put("DS-3E1552SP-E",	4420)

        put("DS-3E1526P-S",	4460)
        put("DS-3E1526P-E",	4460)
        // The SP variant takes 4463 while the surrounding 1526P entries use 4460 or 4461, so it is
        // a distinct step within the same series.
        put("DS-3E1526SP-E",	4463)
        put("DS-3E1526P",		4460)
        put("DS-3E1526P/TA",	4460)
        put("DS-3E1526P/TB",	4460)
        put("DS-3E1526P/TC",	4460)
        put("DS-3E1G26P",		4460)
        put("DS-3E1G26P/TA",	4460)
        put("DS-3E1G26P/TB",	4460)
        put("DS-3E1G26P/TC",	4460)
        put("DS-3E1526P-EI",	4461)
        put("DS-3E1526P-EUHKI",4461)
        put("DS-3E1526P-ECKVI",4461)
        put("DS-3E1526P-EUVSI",4461)
        put("DS-3E1526P-EKVOI",4461)
        put("DS-3E1526P-EHUNI",4461)

        put("DS-3E1518P-S",	4500)
        put("DS-3E1518P-E",	4500)
        put("DS-3E1518SP-E",	4503)
        put("DS-3E1518P",		4500)
        put("DS-3E1518P/TA",	4500)
        put("DS-3E1518P/TB",	4500)
        put("DS-3E1518P/TC",	4500)
        put("DS-3E1G18P",		4500)
        put("DS-3E1G18P/TA",	4500)
        put("DS-3E1G18P/TB",	4500)
        put("DS-3E1G18P/TC",	4500)
        put("DS-3E1518P-EI",	4501)
        put("DS-3E1518P-EUHKI",	4501)
        put("DS-3E1518P-ECKVI",	4501)
        put("DS-3E1518P-EUVSI",	4501)
        put("DS-3E1518P-EKVOI",	4501)
        put("DS-3E1518P-EHUNI",	4501)

        put("DS-3E1510P-S",	4540)
        put("DS-3E1510P-E",	4540)
        put("DS-3E1510SP-E",	4543)
        put("DS-3E1510P",		4540)
        put("DS-3E1510P/TA",	4540)
        put("DS-3E1510P/TB",	4540)
        put("DS-3E1510P/TC",	4540)
        put("DS-3E1G10P",		4540)
        put("DS-3E1G10P/TA",	4540)
        put("DS-3E1G10P/TB",	4540)
        put("DS-3E1G10P/TC",	4540)
        put("DS-3E1510P-EI",	4541)
        put("DS-3E1510P-EUHKI",	4541)
        put("DS-3E1510P-ECKVI",	4541)
        put("DS-3E1510P-EUVSI",4541)
        put("DS-3E1510P-EKVOI",4541)
        put("DS-3E1510P-EHUNI",4541)

        //E1500P 系列
        put("DS-3T1510HP", 4542)

        //1300T 系列
        put("DS-3E1326-S",	5060)
        put("DS-3E1326-E",	5060)
        put("DS-3E1326",		5060)
        put("DS-3E1326/TA",	5060)
        put("DS-3E1326/TB",	5060)
        put("DS-3E1326/TC",	5060)
        put("DS-3E1F26",		5060)
        put("DS-3E1F26/TA",	5060)
        put("DS-3E1F26/TB",	5060)
        put("DS-3E1F26/TC",	5060)

        put("DS-3E1318-S",	5100)
        put("DS-3E1318-E",	5100)
        put("DS-3E1318",		5100)
        put("DS-3E1318/TA",	5100)
        put("DS-3E1318/TB",	5100)
        put("DS-3E1318/TC",	5100)
        put("DS-3E1F18",		5100)
        put("DS-3E1F18/TA",	5100)
        put("DS-3E1F18/TB",	5100)
        put("DS-3E1F18/TC",	5100)

        put("DS-3T1312", 5130)

        put("DS-3E1309-S",	5140)
        put("DS-3E1309-E",	5140)
        put("DS-3E1309",		5140)
        put("DS-3E1309/TA",	5140)
        put("DS-3E1309/TB",	5140)
        put("DS-3E1309/TC",	5140)
        put("DS-3E1F09",		5140)
        put("DS-3E1F09/TA",	5140)
        put("DS-3E1F09/TB",	5140)
        put("DS-3E1F09/TC",	5140)

        put("DS-3T1306",		5170)

        //E1300-E 系列
        put("DS-3E1352SP-S",	5620)
        put("DS-3E1352SP-E",	5620)

        //E1300P-H 系列
        put("DS-3T1328HP", 5650)

        //e1300P-EI/S 系列
        put("DS-3E1326P-S",	5660)
        put("DS-3E1326P-E(B)",5661)
        // DS-3E1326P-EI is put here with 5662 and again in the -EI block below with 5661. Because
        // the later put replaces the value, its rank is 5661; DS-3E1318P-EI resolves to 5701 the
        // same way.
        put("DS-3E1326P-EI",	5662)
        put("DS-3E1326SP-E",	5663)
        put("DS-3E1326P",		5660)
        put("DS-3E1326P/TA",	5660)
        put("DS-3E1326P/TB",	5660)
        put("DS-3E1326P/TC",	5660)
        put("DS-3E1F26P",		5660)
        put("DS-3E1F26P/TA",	5660)
        put("DS-3E1F26P/TB",	5660)
        put("DS-3E1F26P/TC",	5660)
        put("DS-3E1326P-EI",	5661)
        put("DS-3E1326P-EUHKI",	5661)
        put("DS-3E1326P-ECKVI",	5661)
        put("DS-3E1326P-EUVSI",	5661)
        put("DS-3E1326P-EKVOI",	5661)
        put("DS-3E1326P-EHUNI",	5661)

        put("DS-3E1318P-S",	5700)
        put("DS-3E1318P-E(B)",5701)
        put("DS-3E1318P-EI",	5702)
        put("DS-3E1318SP-E",	5703)
        put("DS-3E1318P",		5700)
        put("DS-3E1318P/TA",	5700)
        put("DS-3E1318P/TB",	5700)
        put("DS-3E1318P/TC",	5700)
        put("DS-3E1F18P",		5700)
        put("DS-3E1F18P/TA",	5700)
        put("DS-3E1F18P/TB",	5700)
        put("DS-3E1F18P/TC",	5700)
        put("DS-3E1318P-EI",	5701)
        put("DS-3E1318P-EUHKI",	5701)
        put("DS-3E1318P-ECKVI",	5701)
        put("DS-3E1318P-EUVSI",	5701)
        put("DS-3E1318P-EKVOI",	5701)
        put("DS-3E1318P-EHUNI",	5701)

        put("DS-3E1309P-S",	5740)
        put("DS-3E1309P-E",	5740)
        put("DS-3E1309SP-E",	5743)
        // DS-3T1310HP is keyed inside the 1309P block at 5744, one above the 5743 SP entry.
        put("DS-3T1310HP", 5744)
        put("DS-3E1309P",		5740)
        put("DS-3E1309P/TA",	5740)
        put("DS-3E1309P/TB",	5740)
        put("DS-3E1309P/TC",	5740)
        put("DS-3E1F09P",		5740)
        put("DS-3E1F09P/TA",	5740)
        put("DS-3E1F09P/TB",	5740)
        put("DS-3E1F09P/TC",	5740)
        put("DS-3E1309P-EI",	5741)
        put("DS-3E1309P-EUHKI",	5741)
        put("DS-3E1309P-ECKVI", 5741)
        put("DS-3E1309P-EUVSI", 	5741)
        put("DS-3E1309P-EKVOI", 	5741)
        put("DS-3E1309P-EHUNI", 	5741)

        // This is the only 1310P key, so strings such as DS-3E1310P-S or DS-3E1310P-E have no
        // entry and get 10000.
        put("DS-3E1310P-EI",	5742)

        //E1100P-S 系列
        put("DS-3E1105P-S",	6980)
        put("DS-3E1105P-E",	6980)
        put("DS-3E1105SP-E",	6983)
        put("DS-3E1105P",		6980)
        put("DS-3E1105P/TA",	6980)
        put("DS-3E1105P/TB",	6980)
        put("DS-3E1105P/TC",	6980)
        put("DS-3E1F05P",		6980)
        put("DS-3E1F05P/TA",	6980)
        put("DS-3E1F05P/TB",	6980)
        put("DS-3E1F05P/TC",	6980)
        put("DS-3E1105P-EI",	6981)
        put("DS-3E1105P-EUHKI",6981)
        put("DS-3E1105P-ECKVI",	6981)
        put("DS-3E1105P-EUVSI",	6981)
        put("DS-3E1105P-EKVOI",	6981)
        put("DS-3E1105P-EHUNI",	6981)



        // pon
        put("DS-3D01R-RNM-A2U(FC)",	7000)
        put("DS-3D01T-RNM-A(FC)",	7001)
        put("DS-3D01R-RNM-C2U(FC)",	7002)
        put("DS-3D01T-RNM-C(FC)",	7003)

        // F
        put("DS-3WF0EC-5ACT",	8000)
        put("DS-3WF0EC-5ACT/A",  8001)
        put("DS-3WF01S-5ACG/M",  8002)
        put("DS-3WF01S-5ACGE/M",	8003)
        put("DS-3WF0EC-2N/D",	8004)
        put("DS-3WF0EC-2NE/D",	8005)
        put("DS-3WF01S-5AC/M",	8006)
        put("DS-3WF01S-5ACE/M",	8007)
        put("DS-3WF03S-5AC/M",	8008)
        put("DS-3WF03S-5ACE/M",	8009)
        put("DS-3WF0EC-5ACT/R",	8010)
        put("DS-3WF0EC-5ACTE/R",	8011)
        put("DS-3WF0ES-5AC/H",	8012)
        put("DS-3WF0ES-5ACE/H",	8013)

        //  ap
        //  普通ap
        put("DS-3WAF03-S",9000)
        put("DS-3WAF03-E",9000)
        put("DS-3WAF12-S",9001)
        put("DS-3WAF12-E",9001)
        put("DS-3WA12-S",	9002)
        put("DS-3WA12-E",	9002)
        put("DS-3WA2313G-S",	9003)
        put("DS-3WA2313G-E",	9003)
        put("DS-3WA17-S",	9004)
        put("DS-3WA17-E",	9004)
        put("DS-3WAX30-S",	9005)
        put("DS-3WAX30-E",	9005)
        //  embed-ap
        put("DS-3WAF03T-S",  9100)
        put("DS-3WAF03T-E",  9100)
        put("DS-3WAF12T-S",  9101)
        put("DS-3WAF12T-E",  9101)
        put("DS-3WA12T-S",  9102)
        put("DS-3WA12T-E",	 9102)
        // At 9149 this pair holds the highest value in the table. The 10000 returned for an
        // unknown type is therefore greater than every listed rank, so an unlisted model always
        // gets a larger number than any listed one.
        put("DS-3WA12W-S",  9149)
        put("DS-3WA12W-E",	 9149)



}
/**
 * 获取设备排名，未知型号返回 10000
 */
val DeviceModel.rank: Int
    get() = modelRanks[type] ?: 10000
