package com.zaldero.app.live.weight

//聊天控件
