package com.lannono.bswallpaper.CoinSystem.SaveData

import android.content.Context
import android.content.SharedPreferences

class SaveData(context: Context) {

    lateinit var Shredref:SharedPreferences
    init {
        Shredref=context.getSharedPreferences("savedata",Context.MODE_PRIVATE)
    }
    //system for users coin
    fun SaveUsersCoin(coins:Int){
        val editor=Shredref.edit()
        editor.putInt("SaveUsersCoin",coins)
        editor.commit()
    }
    fun LoadUsersCoin():Int {
        return Shredref.getInt("SaveUsersCoin", 0)
    }

    //system for check in bonus
    fun SaveCeckInBonus(bonus:Int){
        val editor=Shredref.edit()
        editor.putInt("SaveCeckInBonus",bonus)
        editor.commit()
    }
    fun LoadCeckInBonus():Int {
        return Shredref.getInt("SaveCeckInBonus", 0)
    }

    //system for save date for check in bonus
    fun SaveDate(date:String){
        val editor=Shredref.edit()
        editor.putString("SaveDate",date)
        editor.commit()
    }
    fun LoadDate(): String {
        return Shredref.getString("SaveDate", "0").toString()
    }

    //system for save next day
    fun SaveNextDate(nextDate:String){
        val editor=Shredref.edit()
        editor.putString("SaveNextDate",nextDate)
        editor.commit()
    }
    fun LoadNextDate(): String {
        return Shredref.getString("SaveNextDate", "0").toString()
    }

    //system for save fb click
    fun SaveFb(fb:Int){
        val editor=Shredref.edit()
        editor.putInt("SaveFb",fb)
        editor.commit()
    }
    fun LoadFb():Int{
        return Shredref.getInt("SaveFb",0)
    }

    //system for save insta click
    fun SaveInsta(insta:Int){
        val editor=Shredref.edit()
        editor.putInt("SaveInsta",insta)
        editor.commit()
    }
    fun LoadInsta():Int{
        return Shredref.getInt("SaveInsta",0)
    }

    //system for save date of wheel spin
    fun SaveDateForSpin(dateForSpin:String){
        val editor=Shredref.edit()
        editor.putString("SaveDateForSpin",dateForSpin)
        editor.commit()
    }
    fun LoadDateForSpin(): String {
        return Shredref.getString("SaveDateForSpin", "0").toString()
    }



}
