package com.raldalin.zddplayer.activity;

/*****
 * 帮助中心“如何快速刷任务”：按 id 取文章，和 HelpNwes 一样显示
 */
public class VidiaoCaozuo extends HelpNwes {
}
