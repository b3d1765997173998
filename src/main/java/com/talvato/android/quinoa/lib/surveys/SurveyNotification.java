/*
 * Holds one survey notification as Gson maps it from JSON keys such as "text_list" and
 * "length_of_interview", and as SurveyNotificationStore rebuilds it from preferences.
 * SurveyValidator checks its id, title, text, url, redirect handler and interval before
 * SurveyNotificationManager stores it. Value equality covers every field except titleTextId, so
 * two instances that differ only there compare equal and share a hash code.
 */
package com.talvato.android.quinoa.lib.surveys;

import com.google.gson.annotations.SerializedName;

public class SurveyNotification
{
    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("text")
    private String text;

    @SerializedName("text_list")
    private String textList;

    @SerializedName("url")
    private String url;

    @SerializedName("interval")
    private Long interval;

    @SerializedName("redirect_handler")
    private String redirectHandler;

    @SerializedName("project_id")
    private String projectId;

    @SerializedName("length_of_interview")
    private Integer lengthOfInterview;

    @SerializedName("third_party_user_id")
    private String thirdPartyUserId;

    /**
     * Carries no serialized name and is set only through setTitleTextId here; equals, hashCode and
     * toString all ignore it.
     */
    private String titleTextId;

    /**
     * The shorter form leaves projectId and thirdPartyUserId null and sets lengthOfInterview to
     * -1.
     */
    public SurveyNotification(String id, String title, String text, String textList, String url, Long interval, String redirectHandler)
    {
        this.id = id;
        this.title = title;
        this.text = text;
        this.textList = textList;
        this.url = url;
        this.interval = interval;
        this.redirectHandler = redirectHandler;
        this.projectId = null;
        this.lengthOfInterview = -1;
        this.thirdPartyUserId = null;
    }

     /**
      * The full form stores every argument as given, nulls included; SurveyNotificationStore.load
      * calls it with its preference defaults already filled in.
      */
     public SurveyNotification(String id, String title, String text, String textList, String url, Long interval, String redirectHandler, String projectId, Integer lengthOfInterview, String thirdPartyUserId)
     {
         this.id = id;
         this.title = title;
         this.text = text;
         this.textList = textList;
         this.url = url;
         this.interval = interval;
         this.redirectHandler = redirectHandler;
         this.projectId = projectId;
         this.lengthOfInterview = lengthOfInterview;
         this.thirdPartyUserId = thirdPartyUserId;
     }

    public String getId()
    {
        return id;
    }

    public String getTitle()
    {
        return title;
    }

    public String getText()
    {
        return text;
    }

    public String getUrl()
    {
        return url;
    }

    public Long getInterval()
    {
        return interval;
    }

    public String getRedirectHandler()
    {
        return redirectHandler;
    }

    public String getTitleTextId()
    {
        return titleTextId;
    }

    public String getProjectId()
    {
        return projectId;
    }

    public Integer getLengthOfInterview()
    {
        return lengthOfInterview;
    }

    public String getThirdPartyUserId()
    {
        return thirdPartyUserId;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public void setTitleTextId(String titleTextId)
    {
        this.titleTextId = titleTextId;
    }

    /**
     * Takes a primitive int that is boxed on assignment, so this setter can never put the field
     * back to null.
     */
    public void setLengthOfInterview(int lengthOfInterview)
    {
        this.lengthOfInterview = lengthOfInterview;
    }

    public void setProjectId(String projectId)
    {
        this.projectId = projectId;
    }

    public void setThirdPartyUserId(String thirdPartyUserId)
    {
        this.thirdPartyUserId = thirdPartyUserId;
    }

    public String getTextList()
    {
        return textList;
    }

    @Override
    public boolean equals(Object o)
    {
        // Uses instanceof rather than a class comparison, so a subclass instance can equal this
        // one. Each field below is compared null-safely: two nulls match, but a null against a
        // value does not.
        if (this == o)
        {
            return true;
        }
        if (!(o instanceof SurveyNotification))
        {
            return false;
        }

        SurveyNotification that = (SurveyNotification) o;

        if (id != null ? !id.equals(that.id) : that.id != null)
        {
            return false;
        }
        if (title != null ? !title.equals(that.title) : that.title != null)
        {
            return false;
        }
        if (text != null ? !text.equals(that.text) : that.text != null)
        {
            return false;
        }
        if (textList != null ? !textList.equals(that.textList) : that.textList != null)
        {
            return false;
        }
        if (url != null ? !url.equals(that.url) : that.url != null)
        {
            return false;
        }
        if (interval != null ? !interval.equals(that.interval) : that.interval != null)
        {
            return false;
        }

        if (projectId != null ? !projectId.equals(that.projectId) : that.projectId != null)
        {
            return false;
        }

        if (lengthOfInterview != null ? !lengthOfInterview.equals(that.lengthOfInterview) : that.lengthOfInterview != null)
        {
            return false;
        }

        if (thirdPartyUserId != null ? !thirdPartyUserId.equals(that.thirdPartyUserId) : that.thirdPartyUserId != null)
        {
            return false;
        }

        // redirectHandler is compared last, and its result is returned directly as the overall
        // answer.
        return redirectHandler != null ? redirectHandler.equals(that.redirectHandler) : that.redirectHandler == null;
    }

    @Override
    public int hashCode()
    {
        int result;
        // Folds the same ten fields that equals compares, each null counting as 0, with the usual
        // multiply-by-31 step, so equal objects get equal hashes. With only id set, the result is
        // id.hashCode() times 31 to the ninth power, wrapping silently as int arithmetic does.
        result = id != null ? id.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (text != null ? text.hashCode() : 0);
        result = 31 * result + (textList != null ? textList.hashCode() : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (interval != null ? interval.hashCode() : 0);
        result = 31 * result + (redirectHandler != null ? redirectHandler.hashCode() : 0);
        result = 31 * result + (projectId != null ? projectId.hashCode() : 0);
        result = 31 * result + (lengthOfInterview != null ? lengthOfInterview.hashCode() : 0);
        result = 31 * result + (thirdPartyUserId != null ? thirdPartyUserId.hashCode() : 0);

        return result;
    }

    @Override
    public String toString()
    {
        // Nulls print as the text null; lengthOfInterview is wrapped in quotes even though it is a
        // number, while interval is not.
        return "SurveyNotification{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", text='" + text + '\'' +
                ", textList='" + textList + '\'' +
                ", url='" + url + '\'' +
                ", interval=" + interval +
                ", redirectHandler='" + redirectHandler + '\'' +
                ", projectId='" + projectId + '\'' +
                ", lengthOfInterview='" + lengthOfInterview + '\'' +
                ", thirdPartyUserId='" + thirdPartyUserId + '\'' +
                '}';
    }
}
