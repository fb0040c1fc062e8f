package com.hikvision.cloudlink.my
