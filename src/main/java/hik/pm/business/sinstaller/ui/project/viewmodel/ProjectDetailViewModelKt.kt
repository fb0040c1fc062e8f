package hik.pm.business.sinstaller.ui.project.viewmodel
