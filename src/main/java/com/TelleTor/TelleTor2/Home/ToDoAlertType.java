package com.TelleTor.TelleTor2.Home;

public enum ToDoAlertType {

    onboarding, applicationInvite, maintenanceRequest, verifyAccount
}
