package com.zaldero.app.base.bean
