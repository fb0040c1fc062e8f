package hik.pm.business.sinstaller.ui.user.utils
